/*
 * Typed keys pairing byte codes 0, 1 and 2 with their value types: two Integer keys and one String
 * key.
 */
package com.belvovio.comparison.internal.layout5;

class ValueTypeCodes {
    
    public static final TypedKey<Integer, Byte> INTEGER_CODE_ZERO = new TypedKey<Integer, Byte>((byte) 0, Integer.class);
    public static final TypedKey<String, Byte> STRING_CODE = new TypedKey<String, Byte>((byte) 2, String.class);
    public static final TypedKey<Integer, Byte> INTEGER_CODE_ONE = new TypedKey<Integer, Byte>((byte) 1, Integer.class);
}
