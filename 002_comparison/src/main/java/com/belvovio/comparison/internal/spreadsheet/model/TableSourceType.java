package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Table Source type.
 */
public class TableSourceType
{

    private static final com.belvovio.comparison.internal.bidi2.EnumLookup table;

    static
    {
        // Array order fixes the parsed ints, so entries must not be reordered once values are
        // stored.
        table = new com.belvovio.comparison.internal.bidi2.EnumLookup(1, new String[]
                { "worksheet", "xml", "queryTable" });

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
        // Unknown source names give 0 rather than failing.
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
