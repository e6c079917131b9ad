/*
 * Maps line position strings to int codes and back through one shared EnumValues table; parse
 * turns any string not in the table into 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LinePosition {

    private static final EnumValues VALUES = new EnumValues(1,
            new String[]{"automatic", "left-outside", "inside", "right-outside"});

    public static int parse(String value) {
        return VALUES.contains(value)
                ? VALUES.parse(value)
                : 0;
    }

    public static String format(int value) {
        return VALUES.format(value);
    }
}
