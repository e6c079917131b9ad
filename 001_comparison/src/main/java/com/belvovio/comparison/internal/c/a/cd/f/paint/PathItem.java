/*
 * Keeps a float point array and a separate count on a Shape2 with type code 47; the count is not
 * checked against the array length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class PathItem extends Shape2
{
	private float[] points;
	private int count;

	public final void setPoints(float[] value)
	{
		points = value;
	}
	public final int getCount()
	{
		return count;
	}
	public final void setCount(int value)
	{
		count = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(47);
	}
}
