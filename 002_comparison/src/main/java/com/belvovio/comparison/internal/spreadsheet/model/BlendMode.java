/*
 * Maps blend mode names such as "mult" or "screen" to integer codes and back through one
 * EnumLookup table shared by both static methods.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BlendMode {
    /**
     * The blend modes.
     */
    private final static EnumLookup NAMES = new EnumLookup(new String[]{"darken", "lighten", "mult", "over",
            "screen"});

    public static int fromName(String value) {
        return NAMES.fromName(value);
    }

    public static String toName(int value) {
        return NAMES.toName(Integer.valueOf(value));
    }
}
