/*
 * Converts between the strings "in" and "out" and their integer codes in DIRECTION_VALUES; parse
 * maps any unlisted string to 0, and format looks the code up.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionType3
{
    public static int parse(String value)
    {
        return DIRECTION_VALUES.contains(value) ? DIRECTION_VALUES.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return DIRECTION_VALUES.nameOf(value);
    }

    private static final EnumValues DIRECTION_VALUES = new EnumValues(1, new String[]{"in", "out"});
}
