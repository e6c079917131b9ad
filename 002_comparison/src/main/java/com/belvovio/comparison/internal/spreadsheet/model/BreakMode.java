/*
 * Maps the break-mode names "auto" and "always" to int codes and back through one shared
 * EnumLookup table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BreakMode {
    private static final EnumLookup values = new EnumLookup(1,
                                               (new String[]{"auto", "always"}
    ));
    
    public static int parse(String name) {
        // Any name the table lacks yields 0.
        return values.contains(name) ? values.getValue(name) : 0;
    }

    public static String toName(int value) {
        return values.getName(value);
    }
}
