/*
 * Converts the side names "l" and "r" to ids and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SideKinds
{
    private static final EnumValues sideNames = new EnumValues(new String[] { "l", "r" });

    public static int parseIndex(String value)
    {
        // There is no contains check here, so there is no fallback to 0.
        return sideNames.getIndex(value);
    }

    public static String formatName(int sideKind)
    {
        return sideNames.getName(sideKind);
    }
}
