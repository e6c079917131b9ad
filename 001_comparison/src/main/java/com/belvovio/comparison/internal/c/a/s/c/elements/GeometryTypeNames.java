/*
 * Translates the geometry type names none, rect, segments and custom to integer indexes and back
 * through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GeometryTypeNames {
    private static final EnumValues GEOMETRY_NAMES = new EnumValues(
            1,
            new String[]{
                    "none",
                    "rect",
                    "segments",
                    "custom"});

    // Unknown names map to 0
    public static int indexOf(String value) {
        // contains is checked first, so indexOf is only called for names in the table.
        return GEOMETRY_NAMES.contains(value) ?
                GEOMETRY_NAMES.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return GEOMETRY_NAMES.nameOf(value);
    }
}
