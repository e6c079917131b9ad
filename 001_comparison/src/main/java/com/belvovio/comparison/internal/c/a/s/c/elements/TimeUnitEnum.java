/*
 * Converts time unit names, from seconds through years, to int codes and back through one
 * EnumValues table built with a leading 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TimeUnitEnum {
    private static final EnumValues unitNames = new EnumValues(1, new String[]{"seconds", "minutes", "hours", "days", "months", "quarters", "years"});

    public static int parse(String value) {
        // Names outside the list become 0 rather than being passed to indexOf.
        return unitNames.contains(value) ? unitNames.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return unitNames.nameAt(value);
    }
}
