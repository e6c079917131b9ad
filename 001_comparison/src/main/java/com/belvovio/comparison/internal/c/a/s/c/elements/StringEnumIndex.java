/*
 * Maps the values "column" and "row" to integer indices and back through one EnumValues table; any
 * name the table does not hold yields 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StringEnumIndex {

    public static int indexOfName(String value) {
        return ATTRIBUTE_VALUES.hasName(value) ? ATTRIBUTE_VALUES.indexOfName(value) : 0;
    }

    public static String nameOfIndex(int value) {
        return ATTRIBUTE_VALUES.nameOfIndex(value);
    }

    private static final EnumValues ATTRIBUTE_VALUES =
            new EnumValues(1, new String[]{"column", "row"});
}
