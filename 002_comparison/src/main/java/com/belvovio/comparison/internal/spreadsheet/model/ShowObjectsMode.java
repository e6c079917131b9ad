/*
 * Translates object-display mode names to int codes and back. parse and format share one static
 * EnumLookup of seven names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Objects display modes enumeration
/// </summary>
public class ShowObjectsMode
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "none",
            "normal",
            "data",
            "all",
            "origin",
            "button",
            "topRight"
        }
    );

    public static int parse(String text)
    {
        // Returns 0 for text the lookup lacks, and otherwise the code from indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
