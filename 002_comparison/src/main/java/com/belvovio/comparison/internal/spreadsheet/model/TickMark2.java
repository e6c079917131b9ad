/*
 * Converts the tick mark names "cross", "in", "none" and "out" to and from int codes through one
 * static EnumNameMap.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.enums.EnumNameMap;

public class TickMark2 {
    private static final EnumNameMap VALUES = new EnumNameMap(new String[]{"cross", "in", "none", "out"});

    public static int parse(String s) {
        return VALUES.toValue(s);
    }

    public static String format(int value) {
        // The int is boxed to an Integer by the cast before toName receives it.
        return VALUES.toName((Object) value);
    }
}
