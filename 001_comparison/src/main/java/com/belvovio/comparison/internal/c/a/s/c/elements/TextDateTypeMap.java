/*
 * Maps the names text, date and dateTime to integer codes and back through an EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextDateTypeMap {
    private static final EnumValues VALUES = new EnumValues(1,
            new String[] { "text", "date", "dateTime" });

    /**
     * Unknown names parse to 0.
     */
    public static int parse(String value) {
        return VALUES.containsName(value) ? VALUES.getValue(value) : 0;
    }

    public static String format(int value) {
        return VALUES.getName(value);
    }
}
