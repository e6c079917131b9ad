/*
 * Converts the transform names translate, scale, rotate, skewX and skewY to int codes through
 * EnumLookup and back; parse gives 0 otherwise.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TransformType
{
	private static final EnumLookup VALUES;

	public static int parse(String value)
	{
		if (VALUES.contains(value))
			return VALUES.indexOf(value);
		return 0;
	}

	public static String format(int value)
	{
		return VALUES.nameOf(value);
	}

	static
	{
		VALUES = new EnumLookup(1, new String[]{"translate", "scale", "rotate", "skewX", "skewY"});
	}
}
