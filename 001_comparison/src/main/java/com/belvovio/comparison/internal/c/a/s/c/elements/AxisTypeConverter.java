/*
 * Converts axis type names to integer codes and back through a shared EnumValues table. Parsing
 * maps any name outside the table's four entries to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class AxisTypeConverter {
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues axisTypes = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
            new String[] { "axisRow", "axisCol", "axisPage", "axisValues" });

    public static int parseAxisType(String name) {
        return axisTypes.containsName(name) ? axisTypes.getValue(name) : 0;
    }

    public static String formatAxisType(int value) {
        return axisTypes.getName(value);
    }
}
