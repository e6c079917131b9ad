/*
 * Maps the three version names to ints and back through one shared EnumValues table; parse returns
 * 0 for any name the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VersionMap {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{"v4", "v3", "v3v4"});

    public static int parse(final String s) {
        return VersionMap.VALUES.contains(s) ? VersionMap.VALUES.getValue(s) : 0;
    }

    public static String format(final int value) {
        return VersionMap.VALUES.getName(value);
    }
}
