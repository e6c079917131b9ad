/*
 * Converts six text alignment names, from "start" to "justify", to int codes and back using one
 * shared EnumLookup table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextAlignment2 {
    private static final EnumLookup values = new EnumLookup(1,
                                               (new String[]
    {"start", "end", "left", "right", "center", "justify"}));

    public static int parse(String name) {
        // A name missing from the table returns 0.
        return values.contains(name) ? values.getValue(name) : 0;
    }

    public static String toName(int value) {
        return values.getName(value);
    }
}
