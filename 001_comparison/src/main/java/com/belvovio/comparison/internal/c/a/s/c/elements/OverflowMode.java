package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Overflow mode.
 */
public class OverflowMode {

    private static final EnumValues VALUES;

    static {
        VALUES = new EnumValues(new String[]{"overflow", "clip"});
    }

    /**
     * Parses the specified value.
     *
     * @param value The value.
     */
    public static byte parse(final String value) {
        // Returns the indexOf position narrowed to byte. format maps that byte back through
        // nameOf.
        return (byte) OverflowMode.VALUES.indexOf(value);
    }

    /**
     * Formats the specified value.
     *
     * @param value The value.
     */
    public static String format(final byte value) {
        return OverflowMode.VALUES.nameOf(value);
    }
}
