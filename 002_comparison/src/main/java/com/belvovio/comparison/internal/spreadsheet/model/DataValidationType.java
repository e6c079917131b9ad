/*
 * Turns data-validation type names into int codes and back through one static EnumLookup of eight
 * names, shared by parse and format.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Data validation enumeration
/// </summary>
public class DataValidationType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "none",
                "whole",
                "decimal",
                "list",
                "date",
                "time",
                "textLength",
                "custom"
            }
        );

    public static int parse(String text)
    {
        // Returns 0 for any text the lookup lacks, and otherwise the code from indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
