/*
 * Converts between the five chart group code names and their byte codes, in both directions,
 * through one shared EnumValues table built from the names in the order listed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartGroupCodes {
    static private final EnumValues groupCodeNames = new EnumValues(new String[]{
            "gridLegend",
            "series",
            "category",
            "ptInSeries",
            "ptInCategory" });

    public static byte parseGroupCode(String name) {
        return (byte)groupCodeNames.getValue(name);
    }

    public static String groupCodeName(byte code) {
        return groupCodeNames.getName(code);
    }
}
