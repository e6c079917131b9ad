/*
 * Maps the color model names "rgb" and "hsl" to a byte code and back; parseColorModel narrows the
 * table index to a byte, and formatColorModel reverses it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Color model names: "rgb" and "hsl".
 */
public class ColorModel2
{
	private final static EnumValues COLOR_MODES = new EnumValues(new String[]{
			"rgb",
			"hsl"});
	
	public static byte parseColorModel(String color)
	{
		return (byte)COLOR_MODES.indexOf(color);
	}
	
	public static String formatColorModel(byte mode)
	{
		return COLOR_MODES.nameOf(mode);
	}
}
