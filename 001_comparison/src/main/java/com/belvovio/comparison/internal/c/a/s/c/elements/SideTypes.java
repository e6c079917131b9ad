/*
 * Converts the side names "right" and "left" to int codes through EnumValues, and converts codes
 * back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SideTypes {

    private static final EnumValues SIDES = new EnumValues(1, new String[]{"right", "left"});

    // unknown values fall back to 0
    public static int parseSide(String qName) {
        return SIDES.contains(qName) ? SIDES.parse(qName) : 0;
    }

    /**
     * Formatting is left entirely to EnumValues.format, with no fallback here.
     */
    public static String formatSide(int type) {
        return SIDES.format(type);
    }
}
