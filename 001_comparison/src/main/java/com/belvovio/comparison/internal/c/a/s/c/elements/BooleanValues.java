/*
 * Converts between boolean-style text values and integer codes using one shared EnumValues table.
 * parse returns 0 for any string the table does not contain, and format passes the code straight
 * to the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BooleanValues
{
    // Constants
    private static final EnumValues VALUES = new EnumValues(
        1,
        new String[] {"",
        "t",
        "f",
        "true",
        "false"});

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
