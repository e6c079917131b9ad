/*
 * Converts sort key names (page, chapter, direction, text) to int codes and back. Names not in the
 * list parse as 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SortKey2 {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"page", "chapter", "direction", "text"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
