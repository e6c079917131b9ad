package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Defines the values of the table relation simple type.
 */
public class TableRelationType {
    /**
     * The list's order sets each name's numeric value, so reordering or inserting names changes
     * the numbers stored for existing values.
     */
    private static final EnumValues TABLE_RELATION_VALUES = new EnumValues(
            1,
            new String[] {
                    "from-another-table",
                    "to-another-table",
                    "from-same-table"
            }
    );

    /**
     * Converts the string representation of the enumeration value to its numeric value.
     *
     * @param s String to be converted.
     * @return The equivalent value of the string, or 0 if the string is not a known value.
     */
    public static int fromString(String s) {
        // parse is reached only for a listed name, so 0 means the string matched none of them.
        return TABLE_RELATION_VALUES.contains(s) ? TABLE_RELATION_VALUES.parse(s) : 0;
    }

    /**
     * Converts the enumeration value to an equivalent string representation.
     *
     * @param value Enumeration value.
     * @return The equivalent string representation of the value.
     */
    public static String toName(int value) {
        return TABLE_RELATION_VALUES.format(value);
    }
}
