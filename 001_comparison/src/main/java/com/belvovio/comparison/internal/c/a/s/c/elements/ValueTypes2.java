/*
 * Maps the seven value type names, float through string, to indexes through EnumValues and back;
 * indexOf returns 0 for any name not in the list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ValueTypes2 {
    private final static EnumValues types = new EnumValues(1, new String[]{"float", "percentage", "currency", "date", "time", "boolean", "string"});

    public static int indexOf(String itemName) {
        return types.contains(itemName) ? types.indexOf(itemName) : 0;
    }

    public static String nameOf(int index) {
        return types.nameOf(index);
    }
}
