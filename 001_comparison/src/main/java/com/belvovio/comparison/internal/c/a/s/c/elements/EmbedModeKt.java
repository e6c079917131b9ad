/*
 * Maps between the single embed-mode string and an integer index through one shared EnumValues
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class EmbedModeKt {
    public static int indexOf(String value) {
        // A string that is not in the table yields 0 instead of failing.
        return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return VALUES.nameOf(value);
    }

    private static final EnumValues VALUES = new EnumValues(1, new String[]{"embed"});
}
