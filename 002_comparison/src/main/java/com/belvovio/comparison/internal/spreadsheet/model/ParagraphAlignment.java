/*
 * Converts the paragraph alignment names "start", "center" and "justify" to int codes and back
 * through one shared EnumLookup table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ParagraphAlignment {
    private static final EnumLookup values = new EnumLookup(1,
                                               (new String[]{"start", "center", "justify"}
    ));
    
    public static int parse(String name) {
        // Unlisted names map to 0.
        return values.contains(name) ? values.getValue(name) : 0;
    }

    public static String toName(int value) {
        return values.getName(value);
    }
}
