/*
 * Converts sheet view-mode names to int codes and back, using one static EnumLookup of three
 * names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// View Mode enumeration
/// </summary>
public class ViewMode
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "normal",
            "pageBreakPreview",
            "pageLayout"
        }
    );

    public static int parse(String text)
    {
        // Text outside the lookup yields 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // The code goes to nameOf unchecked.
        return values.nameOf(value);
    }
}
