/*
 * Converts conditional-format rule type names, including relative periods, quarters and months, to
 * int codes and back with a static EnumLookup built when the class loads. parse checks membership
 * first and falls back to 0 when the name is missing, instead of calling getValue on it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CondFormatRuleType {
    private static final EnumLookup enumValues;

    public static int parse(String str) {
        return enumValues.contains(str) ? enumValues.getValue(str) : 0;
    }

    public static String format(int value) {
        return enumValues.getName(value);
    }

    static {
        enumValues = new EnumLookup(1, new String[]{"null", "aboveAverage", "belowAverage", "tomorrow", "today", "yesterday", "nextWeek", "thisWeek", "lastWeek", "nextMonth", "thisMonth", "lastMonth", "nextQuarter", "thisQuarter", "lastQuarter", "nextYear", "thisYear", "lastYear", "yearToDate", "Q1", "Q2", "Q3", "Q4", "M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8", "M9", "M10", "M11", "M12"});
    }
}
