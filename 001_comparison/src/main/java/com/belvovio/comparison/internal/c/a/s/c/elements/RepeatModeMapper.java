/*
 * Maps the names "span", "cycle" and "repeat" to int codes and back through a shared EnumValues
 * table, returning 0 for a name the table does not define.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Provides mapping between repeat mode strings and their enumeration values.
 *
 */
public class RepeatModeMapper {
    private static final EnumValues REPEAT_NAMES = new EnumValues(1, new String[]{"span",
        "cycle", "repeat"});

    public static int parseRepeatMode(String value) {
        // isDefined is checked first, so an unknown name yields 0 rather than being passed to
        // toValue.
        return REPEAT_NAMES.isDefined(value) ? REPEAT_NAMES.toValue(value)
            : 0;
    }

    public static String formatRepeatMode(int repeatMode) {
        return REPEAT_NAMES.toName(repeatMode);
    }
}
