/*
 * Maps the length words short, medium and long to integer codes through EnumValues and back; parse
 * returns 0 for any unknown word.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LengthStyle {
    private static final EnumValues NAMES = new EnumValues(1, new String[]{"short", "medium", "long"});

    public static int parse(String value) {
        return NAMES.contains(value) ? NAMES.valueOf(value) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}
