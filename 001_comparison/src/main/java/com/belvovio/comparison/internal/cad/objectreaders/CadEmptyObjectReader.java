package com.belvovio.comparison.internal.cad.objectreaders;

/**
 * Reader for objects without object-specific data
 */
public class CadEmptyObjectReader extends CadEntity
{
	/**
	 * Reports success without consuming any bits.
	 */
	@Override
	public boolean readObjectData()
	{
		return true;
	}
}
