/*
 * Maps action keywords to integer codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ActionValues {
    private static final EnumValues ACTION_VALUES = new EnumValues(1, new String[]{"none", "previous-page", "next-page", "first-page", "last-page", "hide", "stop", "execute", "show", "verb", "fade-out", "sound"});

    /**
     * Any string the table does not contain yields 0 instead of whatever indexOf would report for
     * it.
     */
    public static int parseActionValue(String value) {
        return !ACTION_VALUES.contains(value) ? 0 : ACTION_VALUES.indexOf(value);
    }

    public static String formatActionValue(int value) {
        return ACTION_VALUES.nameOf(value);
    }
}
