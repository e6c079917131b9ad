/*
 * Converts tab alignment names to int codes and back through one EnumValues table; unlike
 * SideTypes, parsing here has no fallback for unknown names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TabAlignmentTypes {

    private static final EnumValues TYPES = new EnumValues(new String[]{"ld", "lu", "rd", "ru", "center"});

    public static int parseTabAlignment(String qName) {
        return TYPES.parse(qName);
    }

    public static String formatTabAlignment(int type) {
        return TYPES.format(type);
    }
}
