/*
 * Converts between the names "exact" and "rel" and their integer codes held in an EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RelativeModeMap {
    private static final EnumValues VALUES =
            new EnumValues(1, new String[]{"exact", "rel"});

    public static int parse(String s) {
        // Any name not in the table parses to 0.
        return VALUES.contains(s) ? VALUES.indexOf(s) : 0;
    }

    public static String format(int value) {
        return VALUES.nameOf(value);
    }
}
