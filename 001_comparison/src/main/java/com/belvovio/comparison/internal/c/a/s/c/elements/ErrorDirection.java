/*
 * Maps the four error-direction names to int ids and back through an EnumValues table, returning 0
 * for any name not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ErrorDirection {
    public static int indexOf(final String name) {
        int id = 0;
        // contains is checked first so an unknown name yields 0 without reaching indexOf.
        if (ErrorDirection.errorDirections.contains(name)) {
            id = ErrorDirection.errorDirections.indexOf(name);
        }
        return id;
    }

    public static String nameOf(final int id) {
        return ErrorDirection.errorDirections.nameOf(id);
    }

    private static final EnumValues errorDirections = new EnumValues(1, new String[] { "none", "row", "column", "both" });
}
