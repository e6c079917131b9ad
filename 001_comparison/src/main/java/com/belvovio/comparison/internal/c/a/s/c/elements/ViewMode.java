/*
 * Converts between the seven mode strings, from "none" to "topRight", and their integer codes;
 * parse maps any unlisted string to 0, and format looks the code up.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ViewMode
{
    public static int parse(String value)
    {
        return MODE_VALUES.contains(value) ? MODE_VALUES.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return MODE_VALUES.nameOf(value);
    }

    private static final EnumValues MODE_VALUES = new EnumValues(1, new String[]{"none", "normal", "data", "all", "origin", "button", "topRight"});
}
