/*
 * Converts check-state names to integer codes and back; a name missing from the table parses as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CheckStateType {
    private static final EnumValues CHECK_STATE_NAMES = new EnumValues(1,
        new String[]{"unchecked", "checked", "unknown"});

    public static int parseCheckState(String value) {
        // The contains test keeps unknown names away from parse, so any unlisted text falls back
        // to 0.
        return (CHECK_STATE_NAMES.contains(value)) ? CHECK_STATE_NAMES.parse(value) : 0;
    }

    public static String formatCheckState(int value) {
        return CHECK_STATE_NAMES.format(value);
    }
}
