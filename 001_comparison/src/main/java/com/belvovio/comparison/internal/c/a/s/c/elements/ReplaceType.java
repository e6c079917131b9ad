/*
 * Converts between the mode names "new" and "replace" and stored integers through one EnumValues
 * table. indexOf returns 0 for any name the table does not contain instead of passing it to the
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ReplaceType {
    private static final EnumValues modeNames = new EnumValues(1, new String[]{"new", "replace"});

    public static int indexOf(String value) {
        return modeNames.contains(value) ? modeNames.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return modeNames.nameOf(value);
    }
}
