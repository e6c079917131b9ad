/*
 * Converts between separator names, including the digit strings "1" to "3", and integer ids
 * through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NoteSeparatorKinds
{
    private static final EnumValues separatorNames = new EnumValues(1, new String[] { "1", "2", "3", "separator" });

    public static int parseIndex(String value)
    {
        // Unrecognized names map to 0.
        return separatorNames.contains(value) ? separatorNames.getIndex(value) : 0;
    }

    public static String formatName(int separatorId)
    {
        return separatorNames.getName(separatorId);
    }
}
