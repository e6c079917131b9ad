/*
 * Converts between the wrap mode names "no-wrap" and "wrap" and their integer codes held in an
 * EnumValues table, in both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WrapType {
    public static int parseWrap(final String name) {
        if (wrapEnum.hasName(name)) {
            return wrapEnum.indexOfName(name);
        }
        // A name not in the table returns 0 instead of failing.
        return 0;
    }

    public static String formatWrap(final int value) {
        return wrapEnum.nameOf(value);
    }

    private static final EnumValues wrapEnum = new EnumValues(1, new String[] {
        "no-wrap",
        "wrap"
    });
}
