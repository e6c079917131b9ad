package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Maps the "short" and "long" values to their indices and back.
/// </summary>
public class LengthModeEnum
{
    private static final EnumValues LENGTH_MODES = new EnumValues(1, new String[] { "short", "long" });

    public static int parse(String value)
    {
        // Values not in the list parse to 0 rather than raising an error.
        return LENGTH_MODES.contains(value) ? LENGTH_MODES.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return LENGTH_MODES.nameOf(value);
    }

}
