/*
 * Uses LutBaseTag's reading but requires its own type signature and starts with matrixEnabled
 * false.
 */
package com.belvovio.comparison.internal.icc;

/** 
 lutAToBType tagType
*/
class LutAToBTag extends LutBaseTag
{
	public LutAToBTag()
	{
		matrixEnabled = false;
	}
	
	@Override
	protected void checkType()
	{
		if (type != 0x6D414220)
		{
			throw new NullValueNode();
		}
	}
}
