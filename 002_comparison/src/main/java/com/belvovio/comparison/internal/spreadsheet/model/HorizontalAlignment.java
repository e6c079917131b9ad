/*
 * Converts the eight horizontal alignment names, general through distributed, to int codes and
 * back with a static EnumLookup; parse returns 0 for a name outside that list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class HorizontalAlignment {
    private static final EnumLookup enumValues;

    public static int parse(String str) {
        return enumValues.contains(str) ? enumValues.getValue(str) : 0;
    }

    public static String format(int value) {
        return enumValues.getName(value);
    }

    static {
        enumValues = new EnumLookup(1, new String[]{"general", "left", "center", "right", "fill", "justify", "centerContinuous", "distributed"});
    }
}
