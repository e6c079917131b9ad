/*
 * Converts between display unit names and int codes. parseDisplayUnit checks membership first, so
 * a name not in the table, such as "dozens", yields 0 instead of reaching indexOf;
 * formatDisplayUnit maps a code back to its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Built-in display unit names; unknown names parse to 0.
 */
public class DisplayUnit
{
	private final static EnumValues DISPLAY_UNITS = new EnumValues(1, new String[]{
			"hundreds",
			"thousands",
			"tenThousands",
			"hundredThousands",
			"millions",
			"tenMillions",
			"hundredMillions",
			"billions",
			"trillions",
			"percentage"});
	
	public static int parseDisplayUnit(String unit)
	{
		return DISPLAY_UNITS.contains(unit) ?
			DISPLAY_UNITS.indexOf(unit) : 0;
	}
	
	public static String formatDisplayUnit(int unit)
	{
		return DISPLAY_UNITS.nameOf(unit);
	}
}
