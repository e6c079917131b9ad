/*
 * Converts between "both", "left", "right" and "largest" and their integer codes; parse maps any
 * unlisted string to 0, and format looks the code up.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SideMode
{
    public static int parse(String value)
    {
        return SIDE_VALUES.contains(value) ? SIDE_VALUES.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return SIDE_VALUES.nameOf(value);
    }

    private static final EnumValues SIDE_VALUES = new EnumValues(1, new String[]{"both", "left", "right", "largest"});
}
