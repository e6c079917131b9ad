/*
 * Maps color-mode names to integer ids and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorModeKinds
{
    private static final EnumValues colorModeNames = new EnumValues(1,
        new String[] { "greyscale", "mono", "watermark", "standard" });

    public static int parseIndex(String value)
    {
        // An unknown name gives 0 rather than a table index.
        return colorModeNames.contains(value) ? colorModeNames.getIndex(value) : 0;
    }

    public static String formatName(int colorModeId)
    {
        return colorModeNames.getName(colorModeId);
    }
}
