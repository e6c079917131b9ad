/*
 * Converts the rotation-direction strings "clockwise" and "counter-clockwise" to integer indexes
 * and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RotationDirectionKt {
    public static int indexOf(String value) {
        // An unrecognised string returns 0 instead of throwing.
        return DIRECTIONS.contains(value) ? DIRECTIONS.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return DIRECTIONS.nameOf(value);
    }

    private static final EnumValues DIRECTIONS = new EnumValues(1, new String[]{"clockwise", "counter-clockwise"});
}
