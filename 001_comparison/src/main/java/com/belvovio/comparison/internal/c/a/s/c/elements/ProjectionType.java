/*
 * Maps the projection names "perspective" and "parallel" to integer codes of a shared EnumValues
 * table and back; any other name maps to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ProjectionType {
    private static final EnumValues VALUES = new EnumValues(1, new String[]{
            "perspective",
            "parallel"
    });

    public static int indexOf(String text) {
        return VALUES.contains(text) ? VALUES.indexOf(text) : 0;
    }

    public static String nameOf(int index) {
        return VALUES.nameOf(index);
    }
}
