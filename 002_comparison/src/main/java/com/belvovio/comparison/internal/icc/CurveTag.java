package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.MathHelper;

/** 
 Plain curve tag
*/
class CurveTag extends CurveBase
{
	/** 
	 Initializes empty instance
	*/
	public CurveTag()
	{
		
	}
	
	/** 
	 Reads the tag
	 
	 @param reader Data reader
	*/
	@Override
	public void read(IccDataReader reader)
	{
		type = BitOps.toInt(reader.readLong(), 10);
		checkType();
		offset = reader.readLong();
		// The entry count comes before the entries; a count of zero leaves an empty array.
		values = reader.readU16Array(BitOps.toInt(reader.readLong(), 10));
	}
	
	@Override
	protected void checkType()
	{
		if (type != 0x63757276)
		{
			throw new NullValueNode();
		}
	}
	
	/** 
	 Check if the curve is identity for optimization
	 
	 @return Whether curve is identity
	*/
	@Override
	public boolean isIdentity()
	{
		if (getValues().length == 0)
		{
			return true;
		}
		// A single entry holds a gamma; readU16Array divided it by 65535, so multiplying by
		// 65535/256 recovers it, for example raw 256 gives 1.0.
		if(getValues().length == 1)
		{
			return IccUtil.isUnity(values[0] * 65535f/ 256); //u8f8 max value is 255, u16f16 is 65535.0
		}
		int count = values.length - 1;
		for (int i = 0; i < values.length; i++)
		{
			// Otherwise every entry must match the ramp i/(n-1) within 1e-7.
			if (MathHelper.abs(values[i] - ((float)i) / count) > 1e-7f)
			{
				return false;
			}
		}
		return true;
	}
	
	/** 
	 Applies curve to the input value in range 0..1
	 
	 @param x Input value, 0..1
	 @return Output value mapped through curve in 0..1 range
	*/
	@Override
	public float apply(float x)
	{
		// Input is clamped to 0..1 first, so out-of-range inputs map to the end entries.
		if (x < 0.0)
		{
			x = 0f;
		}
		if (x > 1.0)
		{
			x = 1f;
		}
		if (values.length == 0)
		{
			return x;
		}
		if(values.length == 1)
		{
			float z = (float)MathHelper.pow(x, ((float)(values[0] * 65535.0 / 256.0))); //u8f8 max value is 255, u16f16 is 65535.0
			return (float)(z);
		}
		int positionsCount = values.length - 1;
		int position = BitOps.toInt(x * positionsCount, 13);
		// x = 1 lands exactly on the last entry, which has no right neighbour to interpolate with.
		if (position == positionsCount)
		{
			return values[position];
		}
		float x1 = x * positionsCount - (float)(position);
		float v1 = values[position];
		float v2 = values[position + 1];
		float result = v1 + (v2 - v1) * x1;
		
		// Only the upper bound is capped; the result is not checked against 0.
		if (result > 1.0f)
		{
			result = 1.0f;
		}
		
		return result;
	}
}
