/*
 * Converts selection scope names (records, current, page) to int codes and back. parse yields 0
 * for a name outside the list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SelectionScope {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"records", "current", "page"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
