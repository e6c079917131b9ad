/*
 * Maps the words previous, current and next to integer indexes and back through one shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PositionMapping {
    private static final EnumValues valueNames = new EnumValues(1, new String[]{"previous", "current", "next"});

    public static int indexOf(String str) {
        // Unknown words yield 0.
        return valueNames.contains(str) ? valueNames.indexOf(str) : 0;
    }

    public static String nameOf(int i) {
        return valueNames.nameOf(i);
    }
}
