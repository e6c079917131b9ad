/*
 * Maps conditional-formatting value-type names to int codes and back through one static EnumLookup
 * of six names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Conditional formatting value types enumeration
/// </summary>
public class CfvType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "num",
                "percent",
                "max",
                "min",
                "formula",
                "percentile"
            }
        );

    public static int parse(String text)
    {
        // Returns 0 for text the lookup does not contain, and otherwise the code indexOf gives.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
