/*
 * Converts between margin-type names and integer codes through one EnumValues table; parsing
 * returns the table's index for a known name and 0 for any other string, and formatting looks the
 * name up by code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Markups margin-type entries as XML enums.
 */

public class MarginTypeMap {
    public static int parseMarginType(String value) {
        return MARGIN_TYPE_VALUES.contains(value) ? MARGIN_TYPE_VALUES.indexOf(value) : 0;
    }

    public static String formatMarginType(int value) {
        return MARGIN_TYPE_VALUES.nameOf(value);
    }

    private static final EnumValues MARGIN_TYPE_VALUES = new EnumValues(1,
        new String[]{"margin", "page", "paragraph", "line",
        "topMargin", "bottomMargin", "insideMargin", "outsideMargin"});
}
