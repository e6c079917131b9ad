/*
 * Maps the names gap, span and zero to their positions 0, 1 and 2 in one EnumValues table, and
 * maps those positions back to the names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GapSpanValues
{
	private final static EnumValues values = new EnumValues(new String[] { "gap", "span", "zero" });

	public static int parseValue(String s)
	{
		return values.indexOf(s);
	}

	public static String formatValue(int v)
	{
		return values.nameAt(v);
	}
}
