/*
 * Converts the names for how comments print into int codes and back, through a static EnumLookup
 * of three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Comment modes in print enumeration
/// </summary>
public class CommentsMode
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "commNone",
                "commIndicator",
                "commIndAndComment"
            }
        );

    public static int parse(String text)
    {
        // Guards indexOf with contains, so unmatched text comes back as 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
