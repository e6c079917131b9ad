/*
 * Stores a position and three color components and exposes them through ArgbPaint's overrides:
 * argb builds an opaque color from the components, key returns the position, and flagBits and
 * getTypeCode return constants.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ColorStop extends ArgbPaint
{
	/**
	 * Returned unchanged by key().
	 */
	private long position;
	private int red;
	private int green;
	private int blue;

	public final long getPosition()
	{
		return position;
	}
	public final void setPosition(long value)
	{
		position = value;
	}
	public final int getRed()
	{
		return red;
	}
	public final void setRed(int value)
	{
		red = value;
	}
	public final int getGreen()
	{
		return green;
	}
	public final void setGreen(int value)
	{
		green = value;
	}
	public final int getBlue()
	{
		return blue;
	}
	public final void setBlue(int value)
	{
		blue = value;
	}

	// Fully opaque color built from the stored RGB components.
	@Override
	public int argb()
	{
		// Components are passed exactly as stored, with no range check; for red 10, green 20 and
		// blue 30 the call is fromArgb(255, 10, 20, 30).
		return CadColor.fromArgb(255, getRed(), getGreen(), getBlue()).toArgb();
	}

	@Override
	public long key()
	{
		return getPosition();
	}

	@Override
	public int flagBits()
	{
		// The same single bit for every stop, whatever its fields hold.
		return 0x01;
	}

	@Override
	public byte getTypeCode()
	{
		return HandleParser.toByte(126);
	}
}
