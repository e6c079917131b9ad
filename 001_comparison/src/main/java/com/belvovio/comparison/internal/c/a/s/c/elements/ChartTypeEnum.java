/*
 * Maps between chart type names and the int codes that an EnumValues, built with a leading 1 and
 * this name list, assigns to them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartTypeEnum {
    private static final EnumValues chartTypeNames =
        new EnumValues(1, new String[]{"boxWhisker", "clusteredColumn",
        "funnel", "paretoLine", "regionMap", "sunburst",
        "treemap", "waterfall"});

    public static int parse(String name) {
        // A name not in the list gives 0 instead of being passed to indexOf.
        return chartTypeNames.contains(name)
            ? chartTypeNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return chartTypeNames.nameAt(value);
    }
}
