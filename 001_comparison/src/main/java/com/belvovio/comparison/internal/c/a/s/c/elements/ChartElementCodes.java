/*
 * Translates chart element keywords to byte codes and back, using a table built without the
 * leading 1 that the int code tables pass.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartElementCodes {
    private static final EnumValues chartElementTable;

    static {
        chartElementTable = new EnumValues(new String[] { "gridLegend", "series", "category", "ptInSeries", "ptInCategory", "allPts" });
    }

    /**
     * No contains check comes first, so an unknown name yields whatever indexOf reports for a
     * miss, narrowed to a byte.
     */
    public static byte parseByte(String code) {
        return (byte) ChartElementCodes.chartElementTable.indexOf(code);
    }

    public static String formatByte(byte code) {
        return ChartElementCodes.chartElementTable.nameAt(code);
    }
}
