/*
 * Converts pivot axis names to integer codes and back through a static EnumValues table; a name
 * the table lacks parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PivotAxisCodes {
    private static final EnumValues axisValues;

    public static int parse(String value) {
        return axisValues.contains(value) ? axisValues.indexOf(value) : 0;
    }

    public static String format(int axis) {
        return axisValues.nameOf(axis);
    }

    static {
        axisValues = new EnumValues(1, new String[]{"row", "column", "data", "hidden", "page"});
    }
}
