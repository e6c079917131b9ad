/*
 * Turns calculation-mode names into int codes and back, using a single static EnumLookup built
 * from three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Calculation modes enumeration
/// </summary>
public class CalcMode
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "manual",
                "auto",
                "autoNoTable"
            }
        );

    /**
     * Text that contains does not find is mapped to 0, and indexOf is called only for text the
     * lookup holds.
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
