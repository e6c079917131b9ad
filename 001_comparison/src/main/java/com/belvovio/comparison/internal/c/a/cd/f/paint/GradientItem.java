/*
 * Holds a float value array, a count and a byte mode on a Shape2 with type code 97; of these, only
 * the count can be read back here.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class GradientItem extends Shape2
{
	private float[] values;
	private int count;
	private byte mode;

	public final void setValues(float[] value)
	{
		values = value;
	}
	public final int getCount()
	{
		return count;
	}
	public final void setCount(int value)
	{
		count = value;
	}
	public final void setMode(byte value)
	{
		mode = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(97);
	}
}
