package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Dated period types.
 */
public class DatePeriod
{

    private static final com.belvovio.comparison.internal.bidi2.EnumLookup table;

    static
    {
        // Array order fixes the parsed ints; new periods belong at the end so stored values keep
        // their meaning.
        table = new com.belvovio.comparison.internal.bidi2.EnumLookup(1, new String[]
                { "today", "yesterday", "tomorrow", "last7Days", "thisMonth", "lastMonth", "nextMonth", "thisWeek", "lastWeek",
                        "nextWeek" });

    }

    /**
     * Get enum value by the specified name.
     *
     * @param name
     *            String;
     * @return value or 0 if not found;
     */
    public static int parseValue(String name)
    {
        // An unknown period name gives 0 rather than failing.
        return table.contains(name) ? table.indexOf(name) : 0;
    }

    /**
     * Get name by the specified enum value.
     *
     * @param value
     *            int;
     * @return String - name;
     */
    public static String formatValue(int value)
    {
        return table.nameOf(value);
    }

}
