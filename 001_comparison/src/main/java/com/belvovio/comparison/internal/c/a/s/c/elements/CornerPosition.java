package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CornerPosition {
    public static int indexOf(final String name) {
        return CornerPosition.positions.indexOf(name);
    }

    public static String nameOf(final int id) {
        return CornerPosition.positions.nameOf(id);
    }

    /**
     * Ids follow this array's order, so entries must not be reordered or inserted before others.
     */
    private static final EnumValues positions = new EnumValues(new String[] { "ld", "lu", "rd", "ru" });
}
