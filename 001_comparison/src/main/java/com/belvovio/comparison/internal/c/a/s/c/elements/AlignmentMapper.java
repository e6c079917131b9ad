/*
 * Converts alignment words to integer codes and back through one shared EnumValues table; text the
 * table lacks parses as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentMapper {

    private static final EnumValues ALIGNMENT_VALUES = new EnumValues(
            1,
            new String[]{"left", "right", "center", "centerGroup"}
    );

    public static int parseAlignment(String value) {
        if (ALIGNMENT_VALUES.contains(value)) {
            return ALIGNMENT_VALUES.indexOf(value);
        }
        return 0;
    }

    /**
     * Formatting uses the same table, so codes from parseAlignment map to their words again.
     */
    public static String formatAlignment(int value) {
        return ALIGNMENT_VALUES.nameOf(value);
    }
}
