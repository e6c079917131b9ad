/*
 * Converts the keywords standard, marker and filled to integer codes and back through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StyleKeywords {
    private static final EnumValues STYLE_VALUES;

    public static int parseStyle(final String rawValue) {
        // Strings the table does not contain give 0 without calling parse.
        return STYLE_VALUES.contains(rawValue) ? STYLE_VALUES.parse(rawValue) : 0;
    }

    public static String formatStyle(final int value) {
        return STYLE_VALUES.format(value);
    }

    static {
        STYLE_VALUES = new EnumValues(1, new String[] { "standard", "marker", "filled" });
    }
}
