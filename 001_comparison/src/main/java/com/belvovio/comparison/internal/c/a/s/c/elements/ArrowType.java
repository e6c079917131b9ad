/*
 * Maps arrow-style names to integer codes and back through a shared EnumValues table; parseArrow
 * returns 0 for any name the table does not contain instead of asking indexOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ArrowType {
    private static final EnumValues arrowNames = new EnumValues(
            1,
            new String[]{"none", "block", "classic", "oval", "diamond", "open"});

    public static int parseArrow(String value) {
        return arrowNames.contains(value) ? arrowNames.indexOf(value) : 0;
    }

    public static String formatArrow(int value) {
        return arrowNames.nameOf(value);
    }
}
