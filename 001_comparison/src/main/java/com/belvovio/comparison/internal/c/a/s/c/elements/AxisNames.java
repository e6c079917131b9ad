/*
 * Maps the axis names none, x, y and xy to their positions in one shared EnumValues table, and
 * maps positions back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AxisNames {
    private static final EnumValues axes = new EnumValues(new String[]{"none", "x", "y", "xy"});

    public static int parseAxis(String value) {
        return axes.indexOf(value);
    }

    public static String formatAxis(int value) {
        return axes.nameAt(value);
    }
}
