/*
 * Converts grouping names such as stacked to int codes and back through one EnumValues table built
 * with a leading 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GroupingEnum {
    private static final EnumValues groupingNames =
        new EnumValues(1, new String[]{"percentStacked",
        "standard", "stacked"});

    public static int parse(String name) {
        // A name outside the list returns 0 rather than going to indexOf.
        return groupingNames.contains(name)
            ? groupingNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return groupingNames.nameAt(value);
    }
}
