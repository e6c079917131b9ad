package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps text wrapping type names to integer codes and back through a static EnumValues table.
 * Strings outside the table parse to 0 rather than being passed to EnumValues.parse.
 */
public class WrapTypeValues
{
    // Constants
    private static final EnumValues VALUES = new EnumValues(
        1,
        new String[] {"topAndBottom",
        "square",
        "none",
        "tight",
        "through"});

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
