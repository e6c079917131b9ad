/*
 * Converts float alignment names such as left, center or from-inside to int codes through
 * EnumLookup and back; parse returns 0 for unrecognised names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FloatAlignment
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
		VALUES = new EnumLookup(1, new String[]{"left", "center", "right", "from-left", "inside", "outside",
				"from-inside"});
	}
}
