/*
 * Converts the alignment names left, center and right to int codes through EnumLookup and back;
 * parse gives 0 for any unlisted string.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextAlignment3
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
		VALUES = new EnumLookup(1, new String[]{"left", "center", "right"});
	}
}
