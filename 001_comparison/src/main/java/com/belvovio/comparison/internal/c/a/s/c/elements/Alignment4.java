/*
 * Translates two tokens to integer codes and back through one EnumValues table; parse returns 0
 * for any token the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Alignment4
{
    private static final EnumValues NAMES = new EnumValues(1, new String[] { "p_ve", "m_ve" });

    public static int parse(String value)
	{
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}

    public static String toName(int value)
	{
		return NAMES.nameOf(value);
	}
}
