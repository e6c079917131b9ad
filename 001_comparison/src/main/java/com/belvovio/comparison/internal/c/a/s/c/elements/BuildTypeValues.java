/*
 * Translates build type names to integer codes and back through a static EnumValues table. Strings
 * the table does not contain parse to 0 instead of reaching EnumValues.parse.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BuildTypeValues
{
    // Constants
    private static final EnumValues VALUES = new EnumValues(
        1,
        new String[] {"allAtOnce",
        "p",
        "cust",
        "whole"});

    // Methods
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.parse(value) : 0;
    }

    public static String format(int value)
    {
        return VALUES.format(value);
    }
}
