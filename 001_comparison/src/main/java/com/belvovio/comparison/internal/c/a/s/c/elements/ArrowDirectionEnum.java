/*
 * Converts the four one-letter arrow direction names to integer codes through a shared EnumValues
 * table, and converts codes back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ArrowDirectionEnum {
    private static final EnumValues ARROW_DIRECTION_ENUM = new EnumValues(new String[] {
        "l",
        "u",
        "d",
        "r"
    });

    /**
     * The code comes straight from the table's indexOf. There is no fallback, unlike the enums
     * that check contains first.
     */
    public static int parse(String value) {
        return ARROW_DIRECTION_ENUM.indexOf(value);
    }

    public static String toName(int arrowDirection) {
        return ARROW_DIRECTION_ENUM.nameOf(arrowDirection);
    }
}
