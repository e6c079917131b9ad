/*
 * Maps the chart type names "pie" and "bar" to integer codes and back through an EnumValues table;
 * parse returns 0 for any name not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartType {
    private static final EnumValues CHART_TYPES =
            new EnumValues(1, new String[]{"pie", "bar"});

    public static int parse(String value) {
        return CHART_TYPES.contains(value) ? CHART_TYPES.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return CHART_TYPES.nameOf(value);
    }
}
