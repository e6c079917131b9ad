/*
 * Converts the keywords t, true, f and false to integer codes through one EnumValues table, and
 * formats codes back to keywords.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BooleanKeywords {
    private static final EnumValues BOOL_VALUES;

    public static int parseKeyword(final String rawValue) {
        // Any string outside the table gives 0 without calling parse.
        return BOOL_VALUES.contains(rawValue) ? BOOL_VALUES.parse(rawValue) : 0;
    }

    public static String formatKeyword(final int value) {
        return BOOL_VALUES.format(value);
    }

    static {
        BOOL_VALUES = new EnumValues(1, new String[] { "t", "true", "f", "false" });
    }
}
