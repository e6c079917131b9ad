package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NavDirection {
    /**
     * Any name not in this list parses to 0.
     */
    private static final EnumValues valueNames = new EnumValues(1, new String[] { "next", "prev" });

    public static int parseNavDirection(String str) {
        if (valueNames.containsName(str)) {
            return valueNames.indexOfName(str);
        }
        return 0;
    }

    public static String formatNavDirection(int value) {
        return valueNames.nameOf(value);
    }
}
