/*
 * Converts filter-criterion names to int codes and back, with parse and format sharing one static
 * EnumLookup of four names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Filter criterion enumeration
/// </summary>
public class FilterCriterionType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "value",
                "cellColor",
                "fontColor",
                "icon"
            }
        );
    
    public static int parse(String text)
    {
        // Unmatched text, such as an unknown criterion, parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
