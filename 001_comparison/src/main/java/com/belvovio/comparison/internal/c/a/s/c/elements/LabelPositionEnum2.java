/*
 * Converts label position names such as left or outer to int codes and back through one EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LabelPositionEnum2 {
    private static final EnumValues positionNames =
        new EnumValues(1, new String[]{"left", "right", "inner", "outer"});

    public static int parse(String name) {
        // Names not in the table give 0 without being looked up by indexOf.
        return positionNames.contains(name)
            ? positionNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return positionNames.nameAt(value);
    }
}
