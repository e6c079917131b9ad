/*
 * Converts sheet-visibility names to int codes and back through one static EnumLookup of three
 * names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Sheet visibility values enumeration
/// </summary>
public class SheetVisibility
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "visible",
            "hidden",
            "veryHidden"
        }
    );

    public static int parse(String text)
    {
        // Text outside the lookup yields 0 rather than reaching indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
