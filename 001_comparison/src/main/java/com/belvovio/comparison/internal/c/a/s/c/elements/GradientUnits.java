/*
 * Converts the single gradient-units name objectBoundingBox to and from an integer code through
 * EnumValues.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GradientUnits {

    private static final EnumValues names;

    static {
        names = new EnumValues(1, new String[] { "objectBoundingBox" });
    }

    public static int toIndex(final String name) {
        // Names not in the table map to 0 rather than failing.
        return names.contains(name) ? names.indexOf(name) : 0;
    }

    public static String toName(final int index) {
        return names.nameOf(index);
    }

}
