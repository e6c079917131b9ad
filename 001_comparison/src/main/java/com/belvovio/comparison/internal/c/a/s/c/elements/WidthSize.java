/*
 * Translates the three width tokens to integer codes and back through an EnumValues table; parse
 * returns 0 for tokens not in it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WidthSize
{
    private static final EnumValues NAMES = new EnumValues(1, new String[]{"narrow","medium","wide"});

    public static int parse(String value)
	{
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}

    public static String toName(int value)
	{
		return NAMES.nameOf(value);
	}
}
