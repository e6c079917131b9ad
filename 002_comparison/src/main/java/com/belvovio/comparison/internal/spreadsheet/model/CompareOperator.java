/*
 * Converts the six comparison operator names, from equal to greaterThan, to int codes and back
 * with a static EnumLookup; parse yields 0 for any name not in that list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CompareOperator {
    private static final EnumLookup enumValues;

    public static int parse(String str) {
        return enumValues.contains(str) ? enumValues.getValue(str) : 0;
    }

    public static String format(int value) {
        return enumValues.getName(value);
    }

    static {
        enumValues = new EnumLookup(1, new String[]{"equal", "lessThan", "lessThanOrEqual", "notEqual", "greaterThanOrEqual", "greaterThan"});
    }
}
