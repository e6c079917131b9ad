/*
 * Maps the five compound-line style names to byte codes and back through one EnumValues table;
 * parse narrows the int from indexOf to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CompoundLineType {
    private static final EnumValues VALUES = new EnumValues(0, true, new String[]{"single", "thinthin", "thinthick", "thickthin", "thickbetweenthin"});

    public static byte parse(final String value) {
        return (byte) CompoundLineType.VALUES.indexOf(value);
    }

    public static String format(final byte value) {
        return CompoundLineType.VALUES.nameOf(value);
    }
}
