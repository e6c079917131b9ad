/*
 * Converts between the names auto, t, ctr, b and base and their integer indices in a shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentValues4 {
    static final EnumValues VALUES = new EnumValues(new String[]{"auto", "t", "ctr", "b", "base"});

    public static int toIndex(String name) {
        // No contains check is made, so an unknown name gets whatever EnumValues.indexOf returns
        // for it.
        return VALUES.indexOf(name);
    }

    public static String toName(int index) {
        return VALUES.nameOf(index);
    }
}
