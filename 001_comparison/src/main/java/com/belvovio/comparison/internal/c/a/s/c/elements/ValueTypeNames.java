/*
 * Both lookups use one static table of three names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

// Maps value type names to indices and back.
public class ValueTypeNames {
    private static final EnumValues valueTypeTable = new EnumValues(1,
            new String[] { "value", "formula", "none" });

    public static int indexOfValueType(String name) {
        // A name absent from the table returns 0 because contains is checked first.
        return valueTypeTable.contains(name) ? valueTypeTable.indexOf(name) : 0;
    }

    public static String valueTypeName(int index) {
        return valueTypeTable.nameOf(index);
    }
}
