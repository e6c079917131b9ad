package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Maps the "full" and "border" values to their indices and back.
/// </summary>
public class BorderModeEnum
{
    private static final EnumValues BORDER_MODES = new EnumValues(1, new String[] { "full", "border" });

    public static int parse(String value)
    {
        // Values not in the list parse to 0 rather than raising an error.
        return BORDER_MODES.contains(value) ? BORDER_MODES.indexOf(value) : 0;
    }

    public static String format(int value)
    {
        return BORDER_MODES.nameOf(value);
    }

}
