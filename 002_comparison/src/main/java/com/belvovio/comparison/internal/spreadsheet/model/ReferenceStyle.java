/*
 * Maps the A1 and R1C1 reference-style names to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Reference styles enumeration
/// </summary>
public class ReferenceStyle
{
    private static final EnumLookup values = new EnumLookup
    (
        1,
        new String[]
        {
            "A1",
            "R1C1"
        }
    );

    public static int parse(String text)
    {
        // Any other text parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // Passed to nameOf with no check here.
        return values.nameOf(value);
    }
}
