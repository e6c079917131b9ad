/*
 * Converts empty-cell placement names to int codes and back through one static EnumLookup of three
 * names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Empty cells placement enumeration
/// </summary>
public class EmptyCellPlacement
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "none",
                "asDisplayed",
                "atEnd"
            }
        );

    public static int parse(String text)
    {
        // Any text the lookup does not contain parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
