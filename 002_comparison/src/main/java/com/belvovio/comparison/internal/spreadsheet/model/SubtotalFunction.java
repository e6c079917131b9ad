/*
 * Maps subtotal function names, from average to varp, to int codes and back through one static
 * EnumLookup of eleven names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Auto-subtotal functions enumeration
/// </summary>
public class SubtotalFunction
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "average",
                "count",
                "countNums",
                "max",
                "min",
                "product",
                "stdDev",
                "stdDevp",
                "sum",
                "var",
                "varp"
            }
        );

    public static int parse(String text)
    {
        // Text the lookup lacks parses to 0; indexOf runs only after contains succeeds.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // Passes the code to nameOf unchecked.
        return values.nameOf(value);
    }
}
