/*
 * Converts color mode keywords to int codes and back through a shared table, with 0 standing for
 * any word the table does not hold.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorModeCodes {
    private static final EnumValues colorModeTable;

    static {
        colorModeTable = new EnumValues(1, new String[] { "luminance", "intensity", "color" });
    }

    /**
     * Membership is tested first, so an unknown mode returns 0 instead of the table's lookup
     * result.
     */
    public static int parseCode(String code) {
        if (ColorModeCodes.colorModeTable.contains(code)) {
            return ColorModeCodes.colorModeTable.indexOf(code);
        }
        return 0;
    }

    public static String formatCode(int code) {
        return ColorModeCodes.colorModeTable.nameAt(code);
    }
}
