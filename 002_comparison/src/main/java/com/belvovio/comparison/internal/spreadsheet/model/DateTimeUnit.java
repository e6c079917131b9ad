/*
 * Maps time-unit names, from year down to second, onto int codes and back through one static
 * EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Time units enumeration
/// </summary>
public class DateTimeUnit
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "year",
                "month",
                "day",
                "hour",
                "minute",
                "second"
            }
        );


    public static int parse(String text)
    {
        // Unknown unit text parses to 0 instead of reaching indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // The code is passed to nameOf unchecked.
        return values.nameOf(value);
    }
}
