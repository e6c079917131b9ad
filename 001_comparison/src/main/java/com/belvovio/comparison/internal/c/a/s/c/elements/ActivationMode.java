/*
 * Maps activation-mode names to integers and back through one shared EnumValues table; parseMode
 * yields 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ActivationMode
{
    private static final EnumValues modeNames = new EnumValues(1, new String[]{"never", "always", "whenNotActive", "inherit"});

    public static int parseMode(String value)
    {
        return modeNames.containsName(value) ? modeNames.getValue(value) : 0;
    }

    public static String formatMode(int value)
    {
        return modeNames.getName(value);
    }
}
