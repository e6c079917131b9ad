/*
 * Converts speed strings ("slow", "medium", "fast") to int codes and back via EnumValues; parse
 * returns 0 for any other string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Speed {

    private static final EnumValues VALUES = new EnumValues(1,
            new String[]{"slow", "medium", "fast"});

    public static int parse(String value) {
        return VALUES.contains(value)
                ? VALUES.parse(value)
                : 0;
    }

    public static String format(int value) {
        return VALUES.format(value);
    }
}
