/*
 * Maps the alignment keywords top, middle and bottom to integer codes through one shared
 * EnumValues table, and formats codes back to keywords for writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignKeywords {
    private static final EnumValues ALIGN_VALUES;

    public static int parseAlign(final String rawValue) {
        // Strings the table does not contain yield 0 and never reach parse.
        return AlignKeywords.ALIGN_VALUES.contains(rawValue) ? AlignKeywords.ALIGN_VALUES.parse(rawValue) : 0;
    }

    public static String formatAlign(final int value) {
        return AlignKeywords.ALIGN_VALUES.format(value);
    }

    static {
        ALIGN_VALUES = new EnumValues(1, new String[] { "top", "middle", "bottom" });
    }
}
