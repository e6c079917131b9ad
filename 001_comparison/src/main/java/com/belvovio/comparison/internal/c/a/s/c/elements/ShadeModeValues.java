/*
 * Converts between the shade-mode names maxMin and minMax and int codes held in an EnumValues
 * table. parse maps any name not in the table to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShadeModeValues {

    private static final EnumValues values = new EnumValues(1, new String[] {
            "maxMin",
            "minMax"
        });

    public static int parse(String s) {
        return values.contains(s) ? values.indexOf(s) : 0;
    }

    public static String format(int value) {
        return values.nameAt(value);
    }
}
