/*
 * Converts between spacing-unit names and indexes; unlike the similar mappers here, an unknown
 * name goes straight to indexOf with no fallback to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SpacingUnit {
    private static final EnumValues unitNames = new EnumValues(new String[]{"auto", "cust", "percent", "pos", "val"});

    public static int indexOfUnit(String value) {
        return unitNames.indexOf(value);
    }

    public static String nameOfUnit(int value) {
        return unitNames.getName(value);
    }
}
