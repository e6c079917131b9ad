/*
 * Converts between the five listed numbering-position names and their integer codes held in
 * EnumValues; parse returns 0 for any string outside the list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineNumberPosition {
    private static final EnumValues NAMES = new EnumValues(1, new String[]{"name", "number", "number-and-name", "plain-number-and-name", "plain-number"});

    public static int parse(String value) {
        return NAMES.contains(value) ? NAMES.valueOf(value) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}
