/*
 * Maps colour mode names to integer codes and back through one shared EnumValues table; parsing
 * returns 0 for any name the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorModes
{
    private static final EnumValues colorModeValues = new EnumValues(1, new String[] { "bw", "gray", "clr" });

    public static int parseColorMode(String value)
    {
        return (colorModeValues.contains(value) ? colorModeValues.getIndex(value) : 0);
    }

    public static String formatColorMode(int value)
    {
        return colorModeValues.getName(value);
    }
}
