/*
 * Converts the single-letter side names l, t, r and b to integer codes and back; parseSide yields
 * 0 for any string the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BorderSide {
    private static final EnumValues sideNames = new EnumValues(
            1,
            new String[]{"l", "t", "r", "b"});

    public static int parseSide(String value) {
        return sideNames.contains(value) ? sideNames.indexOf(value) : 0;
    }

    public static String formatSide(int value) {
        return sideNames.nameOf(value);
    }
}
