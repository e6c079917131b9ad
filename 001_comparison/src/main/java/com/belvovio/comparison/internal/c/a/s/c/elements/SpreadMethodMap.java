/*
 * Converts the spread method names "pad", "reflect" and "repeat" to int codes and back through
 * EnumValues; parse returns 0 for any name outside that set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SpreadMethodMap {
    private static final EnumValues VALUES = new EnumValues(
            1,
            new String[]{"pad", "reflect", "repeat"});

    public static int parse(String value) {
        if (VALUES.contains(value)) {
            return VALUES.indexOf(value);
        }
        return 0;
    }

    public static String format(int value) {
        return VALUES.nameOf(value);
    }
}
