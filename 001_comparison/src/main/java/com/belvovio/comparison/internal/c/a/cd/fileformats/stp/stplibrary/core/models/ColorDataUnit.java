/*
 * Holds a color as an opaque flag plus red, green and blue bytes, and packs the channels into an
 * ARGB int through CadColor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.stplibrary.core.models;

import com.belvovio.comparison.internal.imaging.CadColor;

public class ColorDataUnit
{
	private boolean opaque;
	private byte red;
	private byte green;
	private byte blue;

	public final boolean isOpaque()
	{
		return opaque;
	}

	public final void setOpaque(boolean value)
	{
		opaque = value;
	}

	public final byte getRed()
	{
		return red;
	}

	public final void setRed(byte value)
	{
		red = value;
	}

	public final byte getGreen()
	{
		return green;
	}

	public final void setGreen(byte value)
	{
		green = value;
	}

	public final byte getBlue()
	{
		return blue;
	}

	public final void setBlue(byte value)
	{
		blue = value;
	}

	// Scales the 5-bit channels to the 0..255 range.
	final int toArgb_internalized()
	{
		// The 0xFF mask reads each byte as unsigned; integer division truncates, so 31 maps to 255
		// and 16 maps to 4080 / 31 = 131.
		return CadColor.fromRgb((getRed() & 0xFF) * 255 / 31,
					(getGreen() & 0xFF) * 255 / 31,
					(getBlue() & 0xFF) * 255 / 31).toArgb();
	}
}
