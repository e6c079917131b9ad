/*
 * Maps the rotation names "cw" and "ccw" to int codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Direction2 {

    private final static EnumValues directionValues =
            new EnumValues(1, new String[]{"cw", "ccw"});

    /**
     * Any string not in the table yields 0, because contains is checked before getValue is called.
     */
    public static int parseDirection(String value) {
        return directionValues.contains(value) ?
                (int) directionValues.getValue(value) : 0;
    }

    public static String formatDirection(int value) {
        return directionValues.getName(value);
    }
}
