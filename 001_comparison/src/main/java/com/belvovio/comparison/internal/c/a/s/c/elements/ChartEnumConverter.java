/*
 * Converts between the strings "major" and "minor" and integer codes, using one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartEnumConverter {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{"major", "minor"});

    /**
     * Any string the table does not contain parses to 0.
     */
    public static int parse(final String value) {
        return ChartEnumConverter.VALUES.contains(value) ? ChartEnumConverter.VALUES.indexOf(value) : 0;
    }

    public static String format(final int value) {
        return ChartEnumConverter.VALUES.nameOf(value);
    }
}
