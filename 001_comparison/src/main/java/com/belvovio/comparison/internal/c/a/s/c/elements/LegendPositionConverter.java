/*
 * Converts between the short legend position codes listed in positions and their integer values,
 * delegating both directions to one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LegendPositionConverter {

    public static int fromName(String name) {
        return positions.getValue(name);
    }

    public static String toName(int value) {
        return positions.getName(value);
    }

    private static final EnumValues positions =
            new EnumValues(new String[]{"b", "l", "r", "t", "tr"});
}
