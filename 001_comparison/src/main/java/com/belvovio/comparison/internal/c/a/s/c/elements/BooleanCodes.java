/*
 * Converts boolean-like attribute words to int codes and back through one shared table, as
 * HeaderEntry does for its switch attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BooleanCodes {
    private static final EnumValues booleanTable;

    static {
        booleanTable = new EnumValues(1, new String[] { "t", "f", "true", "false", "" });
    }

    /**
     * Unknown words give 0, which HeaderEntry reads as not set, so an unrecognized switch value is
     * dropped when the element is written again.
     */
    public static int parseCode(String code) {
        if (BooleanCodes.booleanTable.contains(code))
        {
            return BooleanCodes.booleanTable.indexOf(code);
        }
        return 0;
    }

    public static String formatCode(int code) {
        return BooleanCodes.booleanTable.nameAt(code);
    }
}
