/*
 * Converts a crossBetween value, "between" or "midCat", between its name and its position in an
 * EnumValues list, in both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CrossBetweenStyles {
    private static final EnumValues crossBetweenList = new EnumValues(new String[]{
            "between",
            "midCat"});

    public static int parseCrossBetween(String value) {
        return crossBetweenList.indexOf(value);
    }

    public static String formatCrossBetween(int value) {
        return crossBetweenList.nameOf(value);
    }
}
