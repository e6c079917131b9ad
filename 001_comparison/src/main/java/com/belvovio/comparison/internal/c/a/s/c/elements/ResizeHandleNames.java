/*
 * Maps the eight position codes tl through l to their table indices and back, using a single
 * shared EnumValues instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ResizeHandleNames {
    private static final EnumValues positions = new EnumValues(new String[]{"tl", "t", "tr", "r", "br", "b", "bl", "l"});

    public static int parsePosition(String value) {
        return positions.indexOf(value);
    }

    public static String formatPosition(int value) {
        return positions.nameAt(value);
    }
}
