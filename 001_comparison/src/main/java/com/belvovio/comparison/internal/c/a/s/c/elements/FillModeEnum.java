/*
 * Maps fill-mode names to int codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FillModeEnum {
    private static final EnumValues fillModeNames;

    public static int parse(String fillMode) {
        // A name that the table does not contain parses as 0 rather than whatever indexOf would
        // return for it.
        return fillModeNames.contains(fillMode) ? fillModeNames.indexOf(fillMode) : 0;
    }

    public static String format(int fillMode) {
        return fillModeNames.getName(fillMode);
    }

    static {
        fillModeNames = new EnumValues(1, new String[]{"solid", "gradient", "gradientRadial", "tile", "pattern", "frame"});
    }
}
