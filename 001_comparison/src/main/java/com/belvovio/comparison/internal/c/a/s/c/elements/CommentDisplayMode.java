/*
 * Converts between comment-display mode names and integer codes through a fixed table of three
 * names. parseValue falls back to 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CommentDisplayMode {
    private static final EnumValues MODE_VALUES = new EnumValues(1,
        new String[]{"commNone", "commIndicator", "commIndAndComment"});

    public static int parseValue(String value) {
        if (MODE_VALUES.contains(value)) {
            return MODE_VALUES.indexOf(value);
        }

        return 0;
    }

    public static String formatValue(int text) {
        return MODE_VALUES.nameOf(text);
    }
}
