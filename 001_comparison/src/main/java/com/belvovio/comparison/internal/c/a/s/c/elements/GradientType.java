/*
 * Maps the gradient direction and shape names to int ids and back through an EnumValues table,
 * returning 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GradientType {
    public static int indexOf(final String name) {
        int id = 0;
        // Checking contains first means an unknown or misspelled name yields 0 instead of whatever
        // indexOf would report.
        if (GradientType.gradientTypes.contains(name)) {
            id = GradientType.gradientTypes.indexOf(name);
        }
        return id;
    }

    public static String nameOf(final int id) {
        return GradientType.gradientTypes.nameOf(id);
    }

    /**
     * Names are kept in this fixed order; note that "to-lower-right" precedes "to-lower-left",
     * unlike the matching "from-" entries.
     */
    private static final EnumValues gradientTypes = new EnumValues(1, new String[] { "none", "from-left", "from-top", "from-right", "from-bottom", "from-center", "from-upper-left", "from-upper-right", "from-lower-left", "from-lower-right", "to-left", "to-top", "to-right", "to-bottom", "to-upper-left", "to-upper-right", "to-lower-right", "to-lower-left", "path", "spiral-inward-left", "spiral-inward-right", "spiral-outward-left", "spiral-outward-right", "vertical", "horizontal", "to-center", "clockwise", "counter-clockwise" });
}
