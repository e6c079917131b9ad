/*
 * Converts between spline type names and int codes through an EnumValues table; parse returns 0
 * for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SplineType {
    private static final EnumValues names = new EnumValues(1,
            new String[]{"none", "cubic-spline", "b-spline"});

    public static int parse(String value)
    {
        return names.contains(value) ? names.indexOf(value) : 0;
    }

    public static String format(int code)
    {
        return names.nameOf(code);
    }
}
