/*
 * Translates table alignment strings to int codes and back using one EnumValues table; parse maps
 * any string outside that table to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TableAlignment {

    private static final EnumValues VALUES = new EnumValues(1,
            new String[]{"left", "center", "right", "margins"});

    public static int parse(String value) {
        return VALUES.contains(value)
                ? VALUES.parse(value)
                : 0;
    }

    public static String format(int value) {
        return VALUES.format(value);
    }
}
