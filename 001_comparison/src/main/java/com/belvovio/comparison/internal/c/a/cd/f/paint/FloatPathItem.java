/*
 * Keeps a float coordinate array and a byte closed marker for a path shape; PolyItem inherits both
 * fields and changes only the type code.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class FloatPathItem extends Shape2
{
	/**
	 * Stored and returned by reference, with no copy or length check.
	 */
	private float[] coordinates;
	private byte closed;

	public final float[] getCoordinates()
	{
		return coordinates;
	}
	public final void setCoordinates(float[] value)
	{
		coordinates = value;
	}
	public final byte getClosed()
	{
		return closed;
	}
	public final void setClosed(byte value)
	{
		closed = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(98);
	}
}
