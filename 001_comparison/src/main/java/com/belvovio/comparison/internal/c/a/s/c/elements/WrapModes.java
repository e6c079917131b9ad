/*
 * Maps wrap-mode names to integer codes from one shared EnumValues table and back; parseMode
 * returns 0 for any name that table does not define.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WrapModes {
    private static final EnumValues modes = new EnumValues(1, new String[] { "in", "out", "cross", "none" });

    public static int parseMode(String value) {
        return modes.isDefined(value) ? modes.getValue(value) : 0;
    }

    public static String formatMode(int mode) {
        return modes.getName(mode);
    }
}
