/*
 * Maps "none", "in" and "out" to byte codes and back; parse narrows the EnumValues index to a byte
 * without first checking that the name is known.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionType4 {
    private static final EnumValues VALUES = new EnumValues(new String[]{"none", "in", "out"});

    public static byte parse(String value) {
        return (byte) VALUES.indexOf(value);
    }

    public static String toName(byte value) {
        return VALUES.nameOf(value);
    }
}
