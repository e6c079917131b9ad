/*
 * Converts label position names to and from int codes through a single static EnumNameMap built
 * from four names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.enums.EnumNameMap;

public class LabelPosition {
    private static final EnumNameMap VALUES = new EnumNameMap(new String[]{"high", "low", "nextTo", "none"});

    public static int parse(String s) {
        return VALUES.toValue(s);
    }

    public static String format(int value) {
        // The int is boxed to an Integer by the cast before the lookup.
        return VALUES.toName((Object) value);
    }
}
