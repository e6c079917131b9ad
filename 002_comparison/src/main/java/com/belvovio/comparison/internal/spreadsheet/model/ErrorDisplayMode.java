/*
 * Maps error-display mode names, including the upper-case NA, to int codes and back through one
 * static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Error display modes enumeration
/// </summary>
public class ErrorDisplayMode
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "displayed",
            "blank",
            "dash",
            "NA"
        }
    );

    public static int parse(String text)
    {
        // Text outside the lookup yields 0; indexOf is reached only after contains succeeds.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
