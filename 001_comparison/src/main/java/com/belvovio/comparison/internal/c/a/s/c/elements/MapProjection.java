/*
 * Translates projection names to integer codes and back through a shared EnumValues table; indexOf
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MapProjection {
    private static final EnumValues PROJECTIONS;

    public static int indexOf(String name) {
        return PROJECTIONS.contains(name) ? PROJECTIONS.indexOf(name) : 0;
    }

    public static String nameOf(int index) {
        return PROJECTIONS.nameAt(index);
    }

    static {
        PROJECTIONS = new EnumValues(1, new String[]{"mercator", "miller", "robinson", "albers"});
    }
}
