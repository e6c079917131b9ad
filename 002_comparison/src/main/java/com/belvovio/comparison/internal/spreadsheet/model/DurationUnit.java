/*
 * Converts between the unit names days, months and years and integer codes, with both directions
 * delegated to one shared EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class DurationUnit
{
	private static final EnumLookup unitNames = new EnumLookup(new String[] {"days", "months", "years"});

	public static int parse(String str)
	{
		return unitNames.parse(str);
	}

	public static String format(int value)
	{
		return unitNames.format(value);
	}
}
