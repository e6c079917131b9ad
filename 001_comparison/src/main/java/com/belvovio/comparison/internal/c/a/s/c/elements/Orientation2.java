/*
 * Converts the orientation names "horizontal" and "vertical" to integer indexes and back, through
 * a static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Orientation2 {
    private final static EnumValues orientations;

    public static int parseOrientation(final String value) {
        // A name that is not in the table, such as "diagonal", never reaches parse and yields 0.
        if (Orientation2.orientations.contains(value)) {
            return Orientation2.orientations.parse(value);
        }
        return 0;
    }

    public static String formatOrientation(final int index) {
        return Orientation2.orientations.format(index);
    }

    static {
        orientations = new EnumValues(1, new String[]{"horizontal", "vertical"});
    }
}
