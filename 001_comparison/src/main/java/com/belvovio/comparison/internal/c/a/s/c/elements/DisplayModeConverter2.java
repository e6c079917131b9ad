/*
 * Converts display-mode names (none, full, textAndBackground) to and from the position VALUES
 * reports for each, and maps any unknown name to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DisplayModeConverter2 {
    public static int parseValue(String value) {
        return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
    }

    public static String toValueString(int value) {
        return VALUES.nameAt(value);
    }

    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "none", "full", "textAndBackground"
    });
}
