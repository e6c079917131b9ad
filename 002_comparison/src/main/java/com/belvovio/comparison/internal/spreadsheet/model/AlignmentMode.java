/*
 * Converts between alignment-mode names and int codes through one static EnumLookup that every
 * caller shares.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Alignment modes enumeration
/// </summary>
public class AlignmentMode
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "noControl", 
                "left", 
                "center", 
                "distributed"
            }
        );

    /**
     * Checks contains before indexOf, so any text the lookup lacks yields 0 and never reaches
     * indexOf.
     */
    public static int parse(String text)
    {
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
