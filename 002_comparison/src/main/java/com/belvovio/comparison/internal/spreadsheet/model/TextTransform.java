/*
 * Translates the text transform names "none", "lowercase", "uppercase" and "capitalize" to int
 * codes and back via one shared EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextTransform {
    private static final EnumLookup values = new EnumLookup(1,
                                               (new String[]
    {"none", "lowercase", "uppercase", "capitalize"}));

    public static int parse(String name) {
        // Unknown names return 0, checked before lookup.
        return values.contains(name) ? values.getValue(name) : 0;
    }

    public static String toName(int value) {
        return values.getName(value);
    }
}
