/*
 * Converts the four tab alignment names to and from int codes through one shared EnumLookup,
 * boxing the code on format.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TabAlignment
{
	static final EnumLookup NAMES = new EnumLookup(new String[] {
		"l", "ctr", "r", "dec"
	});

	public static int parse(String value)
	{
		return NAMES.parse(value);
	}

	public static String format(int value)
	{
		return NAMES.format(Integer.valueOf(value));
	}
}
