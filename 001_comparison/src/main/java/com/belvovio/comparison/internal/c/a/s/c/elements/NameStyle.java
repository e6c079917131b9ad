/*
 * Translates the three name-style tokens to integer codes and back through an EnumValues table;
 * parse returns 0 for unknown tokens.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NameStyle
{
	private static final EnumValues NAMES = new EnumValues(1,
		new String[] { "name", "number", "number-and-name" });

	public static int parse(String value)
	{
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}

	public static String toName(int value)
	{
		return NAMES.nameOf(value);
	}
}
