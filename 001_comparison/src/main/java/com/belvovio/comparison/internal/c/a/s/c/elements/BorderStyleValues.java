/*
 * Maps border style names to integer codes and back through a static EnumValues table. parse
 * checks membership first and falls back to 0 for unlisted strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BorderStyleValues
{
    // Constants
    private static final EnumValues VALUES = new EnumValues(
        1,
        new String[] {"none",
        "single",
        "double"});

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
