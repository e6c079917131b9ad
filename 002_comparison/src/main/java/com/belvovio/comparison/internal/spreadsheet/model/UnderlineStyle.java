package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Underline types.
 */
public class UnderlineStyle
{

    private static final com.belvovio.comparison.internal.bidi2.EnumLookup table;

    static
    {
        // Array order fixes the parsed ints; new styles belong at the end so stored values keep
        // their meaning.
        table = new com.belvovio.comparison.internal.bidi2.EnumLookup(1, new String[]
                { "single", "double", "singleAccounting", "doubleAccounting", "none" });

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
        // An unknown underline name gives 0.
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
