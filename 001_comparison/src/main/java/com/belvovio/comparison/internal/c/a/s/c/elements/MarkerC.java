/*
 * Converts the strings displayed, blank, dash and NA to integer codes and back through one
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarkerC {

    private static final EnumValues ERROR_VALUES = new EnumValues(1,
            new String[]{"displayed", "blank", "dash", "NA"});

    public static int parse(String value) {
        // A string the table does not contain parses to 0 instead of failing.
        return ERROR_VALUES.contains(value) ? ERROR_VALUES.parse(value) : 0;
    }

    public static String format(int value) {
        return ERROR_VALUES.format(value);
    }
}
