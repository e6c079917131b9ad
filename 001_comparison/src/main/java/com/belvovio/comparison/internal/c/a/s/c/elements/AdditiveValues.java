/*
 * Converts between the name "replace" and its integer index in a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AdditiveValues {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{"replace"});

    public static int toIndex(String name) {
        // A name missing from the table falls back to 0 instead of being passed to indexOf.
        return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
    }

    public static String toName(int index) {
        return VALUES.nameOf(index);
    }
}
