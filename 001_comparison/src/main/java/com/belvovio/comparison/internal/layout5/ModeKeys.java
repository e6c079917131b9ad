package com.belvovio.comparison.internal.layout5;

/** 
 Predefined typed keys.
*/
class ModeKeys
{
	/** 
	 The typed key holding zero.
	*/
	public static final TypedKey<Integer, Byte> zeroKey = new TypedKey<Integer, Byte>((byte) 0, Integer.class);

	/** 
	 The typed key holding two.
	*/
	public static final TypedKey<Integer, Byte> twoKey = new TypedKey<Integer, Byte>((byte) 2, Integer.class);

	/** 
	 The typed key holding one.
	*/
	public static final TypedKey<Integer, Byte> oneKey = new TypedKey<Integer, Byte>((byte) 1, Integer.class);
}
