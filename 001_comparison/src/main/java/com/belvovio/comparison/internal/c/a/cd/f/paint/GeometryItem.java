/*
 * Carries a count alongside an int index array and a long key array, with no check tying the count
 * to either array's length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class GeometryItem extends Shape2
{
	private int count;
	private int[] indices;
	private long[] keys;

	public final int getCount()
	{
		return count;
	}
	public final void setCount(int value)
	{
		count = value;
	}
	public final int[] getIndices()
	{
		return indices;
	}
	/**
	 * Both array setters keep the caller's instance, so getIndices and getKeys hand back that same
	 * array.
	 */
	public final void setIndices(int[] value)
	{
		indices = value;
	}
	public final long[] getKeys()
	{
		return keys;
	}
	public final void setKeys(long[] value)
	{
		keys = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(110);
	}
}
