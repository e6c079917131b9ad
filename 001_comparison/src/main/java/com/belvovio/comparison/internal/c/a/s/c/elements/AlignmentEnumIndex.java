/*
 * Maps the alignment keywords "start", "center" and "end" to integer indices and back through one
 * shared EnumValues table; any name the table does not hold yields 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentEnumIndex {

    public static int indexOfName(String value) {
        return ALIGNMENT_VALUES.hasName(value) ? ALIGNMENT_VALUES.indexOfName(value) : 0;
    }

    public static String nameOfIndex(int value) {
        return ALIGNMENT_VALUES.nameOfIndex(value);
    }

    private static final EnumValues ALIGNMENT_VALUES =
            new EnumValues(1, new String[]{"start", "center", "end"});
}
