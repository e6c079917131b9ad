/*
 * Converts mode names to int codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ModeValues
{
    private static final EnumValues MODE_VALUES = new EnumValues(1, new String[]{
        "auto",
        "custom"});

    public static int parseMode(String value)
    {
        // A name not in the table gives 0 instead of whatever indexOf would return for it.
        return MODE_VALUES.contains(value) ? MODE_VALUES.indexOf(value) : 0;
    }

    public static String formatMode(int mode)
    {
        return MODE_VALUES.nameOf(mode);
    }
}
