/*
 * Converts between the names high, low, nextTo and none and their integer indices in a shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LabelPositionValues {
    private static final EnumValues VALUES = new EnumValues(new String[]{"high", "low", "nextTo", "none"});

    public static int toIndex(String name) {
        // There is no contains check, so an unknown name gets whatever EnumValues.indexOf returns
        // for it.
        return VALUES.indexOf(name);
    }

    public static String toName(int index) {
        return VALUES.nameOf(index);
    }
}
