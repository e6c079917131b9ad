/*
 * Converts the strings auto and 0 to int codes through EnumLookup and back; parse returns 0 for
 * any string the lookup lacks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AutoOrZero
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
		VALUES = new EnumLookup(1, new String[]{"auto", "0"});
	}
}
