/*
 * Converts the wrap names "no-wrap" and "wrap" to int codes and back via one shared EnumLookup
 * table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextWrap {
    private static final EnumLookup values = new EnumLookup(1,
                                               (new String[]{"no-wrap", "wrap"}));

    public static int parse(String name) {
        // Names outside the table return 0.
        return values.contains(name) ? values.getValue(name) : 0;
    }

    public static String toName(int value) {
        return values.getName(value);
    }
}
