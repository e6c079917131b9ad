/*
 * Converts text-alignment names to integer codes and back; a name missing from the table parses as
 * 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextAlignmentType {
    private static final EnumValues TEXT_ALIGNMENT_NAMES = new EnumValues(1, new String[]{"simple", "hanging"});

    public static int parseTextAlignment(String value) {
        // The contains check sends any unlisted name to 0 without calling parse.
        return (TEXT_ALIGNMENT_NAMES.contains(value)) ? TEXT_ALIGNMENT_NAMES.parse(value) : 0;
    }

    public static String formatTextAlignment(int value) {
        return TEXT_ALIGNMENT_NAMES.format(value);
    }
}
