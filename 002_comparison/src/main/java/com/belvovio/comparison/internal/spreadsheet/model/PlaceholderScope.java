/*
 * Converts the names all, placeholders and none to int codes and back through a static EnumLookup;
 * parse gives 0 for any name the table does not hold.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PlaceholderScope {
    private static final EnumLookup enumValues;

    public static int parse(String str) {
        return enumValues.contains(str) ? enumValues.getValue(str) : 0;
    }

    public static String format(int value) {
        return enumValues.getName(value);
    }

    static {
        enumValues = new EnumLookup(1, new String[]{"all", "placeholders", "none"});
    }
}
