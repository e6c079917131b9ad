/*
 * Converts mode text to an int code and back through a shared EnumValues table holding "normal"
 * and "inverse". Text not in the table parses as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class InversionMode {
    private static final EnumValues modeValues = new EnumValues(1, new String[]{"normal", "inverse"});

    public static int parseMode(final String value) {
        return modeValues.contains(value) ? modeValues.getValue(value) : 0;
    }

    public static String formatMode(final int value) {
        return modeValues.getName(value);
    }
}
