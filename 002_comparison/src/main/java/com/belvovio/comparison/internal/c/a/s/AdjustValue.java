/*
 * Wraps an AdjustValueData and forwards raw and angle value writes to it, so every change lands in
 * that shared data object.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AdjustValue implements IAdjustValue
{

	private AdjustValueData data;

	@Override
	public final void setRawValue(long value)
    {
		data.setRawValue(value);
	}
	
	@Override
	public final void setAngleValue(float value){
		data.setAngleValue(value);
	}

	
	AdjustValue(AdjustValueData data)
	{
		this.data = data;
	}

}
