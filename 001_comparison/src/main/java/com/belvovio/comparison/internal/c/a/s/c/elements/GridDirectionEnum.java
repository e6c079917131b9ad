/*
 * Converts grid direction names to int codes and back through one EnumValues table built with a
 * leading 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GridDirectionEnum {
    private static final EnumValues directionNames =
        new EnumValues(1, new String[]{"horizontal", "vertical", "both", "none"});

    public static int parse(String name) {
        // Unknown names map to 0 without calling indexOf.
        return directionNames.contains(name)
            ? directionNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return directionNames.nameAt(value);
    }
}
