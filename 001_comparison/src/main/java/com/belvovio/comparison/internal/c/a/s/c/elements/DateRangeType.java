/*
 * Converts date range names such as "today" or "Q1" to integer codes and back through one static
 * EnumValues table; format turns a code back into its listed name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DateRangeType
{
    private static final EnumValues dateRangeValues;
    
    public static int parse(final String name) {
        // A name missing from the table, for example "nextDecade", falls back to 0 and never
        // reaches indexOf.
        return DateRangeType.dateRangeValues.contains(name) ? DateRangeType.dateRangeValues.indexOf(name) : 0;
    }
    
    public static String format(final int value) {
        return DateRangeType.dateRangeValues.getName(value);
    }
    
    static {
        dateRangeValues = new EnumValues(1, new String[] { "null", "aboveAverage", "belowAverage", "tomorrow", "today", "yesterday", "nextWeek", "thisWeek", "lastWeek", "nextMonth", "thisMonth", "lastMonth", "nextQuarter", "thisQuarter", "lastQuarter", "nextYear", "thisYear", "lastYear", "yearToDate", "Q1", "Q2", "Q3", "Q4", "M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8", "M9", "M10", "M11", "M12" });
    }
}
