/*
 * Converts a line join style name (round, bevel or miter) to its position in an EnumValues list
 * and back, narrowing the position to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class JoinStyles {
    private static final EnumValues joinStyleList = new EnumValues(new String[]{
            "round",
            "bevel",
            "miter"});

    public static byte parseJoin(String value) {
        return (byte) joinStyleList.indexOf(value);
    }

    public static String formatJoin(byte value) {
        return joinStyleList.nameOf(value);
    }
}
