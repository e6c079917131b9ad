/*
 * Converts the text overflow names "overflow", "ellipsis" and "clip" to and from int codes through
 * one shared EnumNameMap.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.enums.EnumNameMap;

public class TextOverflow {
    private static final EnumNameMap VALUES = new EnumNameMap(new String[]{"overflow", "ellipsis", "clip"});

    public static int parse(String s) {
        return VALUES.toValue(s);
    }

    public static String format(int value) {
        // The cast boxes the int before the lookup.
        return VALUES.toName((Object) value);
    }
}
