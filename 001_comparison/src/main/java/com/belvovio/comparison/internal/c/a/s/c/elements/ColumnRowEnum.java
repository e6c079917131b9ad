package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps the "columns" and "rows" enumeration names to their values.
 */
public class ColumnRowEnum {

    private static final EnumValues columnRowNames = new EnumValues(1, new String[]{
            // Enumerated identifiers
            "columns",
            "rows"});
    /**
     * Get an enumeration value.
     *
     * @param value Name of an enumeration value.
     */
    public static int indexOf(String value) {
        // A name not defined in columnRowNames yields 0 instead of an error.
        return columnRowNames.isDefined(value) ?
                columnRowNames.parse(value) : (0);
    }

    public static String nameAt(int index) {
        return columnRowNames.nameOf(index);
    }
}
