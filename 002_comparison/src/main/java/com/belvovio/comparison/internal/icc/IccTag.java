package com.belvovio.comparison.internal.icc;

/** 
 Base Tag class
*/
abstract class IccTag
{
	/**
	 * Filled by read() in subclasses; checkType compares type and throws on a mismatch.
	 */
	protected long offset;
	protected int type;
	
	/** 
	 Create a proper ICC tag based on its signature
	 
	 @param signature Tag type signature
	 @return Created tag
	*/
	public static IccTag create(int signature)
	{
		return IccTagFactory.create(signature);
	}
	
	/** 
	 Reads the tag
	 
	 @param reader Data reader
	*/
	public abstract void read(IccDataReader reader);
	
	protected abstract void checkType();
}
