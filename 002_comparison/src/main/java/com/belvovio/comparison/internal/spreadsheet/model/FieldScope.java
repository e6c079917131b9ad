/*
 * Converts field scope names (document, chapter) to int codes and back. A name not in the list
 * parses as 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FieldScope {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"document", "chapter"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
