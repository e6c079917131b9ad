package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Table style element type.
 */
public class TableStyleElement
{

    private static final com.belvovio.comparison.internal.bidi2.EnumLookup table;

    static
    {
        // The position of a name in this array fixes the int it parses to. Inserting or reordering
        // entries changes the meaning of every int already stored, so new names belong at the end.
        table = new com.belvovio.comparison.internal.bidi2.EnumLookup(1, new String[]
                { "wholeTable", "headerRow", "totalRow", "firstColumn", "lastColumn", "firstRowStripe", "secondRowStripe",
                        "firstColumnStripe", "secondColumnStripe", "firstHeaderCell", "lastHeaderCell", "firstTotalCell",
                        "lastTotalCell", "firstSubtotalColumn", "secondSubtotalColumn", "thirdSubtotalColumn", "firstSubtotalRow",
                        "secondSubtotalRow", "thirdSubtotalRow", "blankRow", "firstColumnSubheading", "secondColumnSubheading",
                        "thirdColumnSubheading", "firstRowSubheading", "secondRowSubheading", "thirdRowSubheading",
                        "pageFieldLabels", "pageFieldValues" });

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
        // A name not in the table gives 0 rather than failing.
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
