/*
 * Converts an extended set of sort key names to int codes and back; it adds category-and-value,
 * caption and value to the basic four. Unknown names parse to 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SortKeyExtended {
    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"page", "chapter", "direction", "text", "category-and-value", "caption", "value"});

    public static int parse(String val) {
        return VALUES.contains(val) ? VALUES.indexOf(val) : 0;
    }

    public static String format(int val) {
        return VALUES.nameOf(val);
    }
}
