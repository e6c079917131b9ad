/*
 * Keeps Lut8Tag's read order but reads entry counts from the stream as 16-bit values, reads table
 * values as 16-bit fractions, and passes 2 rather than 1 to getClut.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;

/** 
 16-bit LUT tag
*/
class Lut16Tag extends Lut8Tag
{
	@Override
	protected int readCount(IccDataReader reader)
	{
		return reader.readInt();
	}
	
	@Override
	protected float[] readValues(IccDataReader reader, int count)
	{
		return reader.readU16Array(BitOps.toInt(count, 8));
	}
	
	@Override
	protected byte getChannelCount()
	{
		return 2;
	}
	
	@Override
	public boolean isLabSpace()
	{
		return true;
	}
	
	@Override
	protected void checkType()
	{
		if (type != 0x6D667432)
		{
			throw new NullValueNode();
		}
	}
}
