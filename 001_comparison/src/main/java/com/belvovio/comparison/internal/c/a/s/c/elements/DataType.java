/*
 * Maps the data-type names integer, decimal, double and boolean to integer codes and back through
 * a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DataType {

    private static final EnumValues names;

    static {
        names = new EnumValues(1, new String[] { "integer", "decimal", "double", "boolean" });
    }

    public static int toIndex(final String name) {
        // A name missing from the table yields 0 instead of an error.
        return names.contains(name) ? names.indexOf(name) : 0;
    }

    public static String toName(final int index) {
        return names.nameOf(index);
    }

}
