/*
 * Converts validation-alert style names to int codes and back through one static EnumLookup of
 * three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Style of validation message enumeration
/// </summary>
public class ValidationAlertStyle
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "stop",
                "warning",
                "information"
            }
        );

    public static int parse(String text)
    {
        // Unknown style text parses to 0 without reaching indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // nameOf gets the code unchecked.
        return values.nameOf(value);
    }
}
