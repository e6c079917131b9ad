/*
 * Maps the axis names "x" and "y" to integer codes through a static table and formats codes back
 * to names; parseAxis yields 0 for any other name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AxisKind {
    private static final EnumValues AXIS_TABLE = new EnumValues(1, new String[]{"x", "y"});

    public static int parseAxis(String name) {
        return AXIS_TABLE.containsName(name) ? AXIS_TABLE.getValue(name) : 0;
    }

    public static String formatAxis(int value) {
        return AXIS_TABLE.getName(value);
    }
}
