/*
 * Maps border side names to indexes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BorderSideMap {
    private static final EnumValues SIDE_NAMES = new EnumValues(1,
            new String[] { "none", "left", "right", "all" });

    public static int indexOfSide(String side) {
        // Names not in the table fall back to index 0 instead of being looked up.
        return SIDE_NAMES.contains(side) ? SIDE_NAMES.indexOf(side) : 0;
    }

    public static String sideNameAt(int index) {
        return SIDE_NAMES.nameAt(index);
    }
}
