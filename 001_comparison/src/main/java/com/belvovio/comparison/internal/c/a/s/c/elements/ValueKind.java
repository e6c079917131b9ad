package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Value kind.
 */
public class ValueKind {

    private static final EnumValues VALUES;

    static {
        VALUES = new EnumValues(1, new String[]{"val", "x", "y", "size", "catVal", "colorVal"});
    }

    /**
     * Parses the specified value.
     *
     * @param value The value.
     */
    public static int parse(final String value) {
        // Names missing from VALUES parse to 0, so 0 stands for an unrecognised kind. format hands
        // the number straight to nameOf.
        return ValueKind.VALUES.contains(value) ? ValueKind.VALUES.indexOf(value) : 0;
    }

    /**
     * Formats the specified value.
     *
     * @param value The value.
     */
    public static String format(final int value) {
        return ValueKind.VALUES.nameOf(value);
    }
}
