/*
 * Maps scatter style names to numbers and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ScatterStyles {
    public static int indexOf(String name) {
        // A name that is not in the table yields 0 instead of going to the lookup.
        return scatterStyles.contains(name) ? scatterStyles.indexOf(name) : 0;
    }

    public static String nameOf(int value) {
        return scatterStyles.nameOf(value);
    }

    private static final EnumValues scatterStyles = new EnumValues(1, new String[]{"none", "line", "lineMarker", "marker", "smooth", "smoothMarker"});
}
