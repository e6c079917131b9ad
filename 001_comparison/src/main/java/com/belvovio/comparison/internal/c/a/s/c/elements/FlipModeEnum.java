/*
 * Converts the flip-mode names norm and rev to int codes and back through an EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FlipModeEnum {
    private static final EnumValues flipModeNames;

    public static int parse(String name) {
        // Any name that contains rejects parses as 0.
        return flipModeNames.contains(name) ? flipModeNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return flipModeNames.getName(value);
    }

    static {
        flipModeNames = new EnumValues(1, new String[]{"norm", "rev"});
    }
}
