/*
 * Translates the direction names "forward" and "reverse" to integer codes and back through a
 * static table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DirectionType5 {
    private static final EnumValues DIRECTION_TABLE = new EnumValues(1, new String[]
            {
                    "forward",
                    "reverse"
            });

    /**
     * The containsName check runs first so an unlisted name yields 0 instead of reaching getValue.
     */
    public static int parseDirection(String name) {
        return DIRECTION_TABLE.containsName(name) ? DIRECTION_TABLE.getValue(name) : 0;
    }

    public static String formatDirection(int value) {
        return DIRECTION_TABLE.getName(value);
    }
}
