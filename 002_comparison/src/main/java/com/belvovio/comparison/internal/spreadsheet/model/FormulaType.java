/*
 * Turns formula-type names into int codes and back through a single static EnumLookup of four
 * names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Formula types enumeration
/// </summary>
public class FormulaType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "normal",
                "array",
                "dataTable",
                "shared"
            }
        );

    public static int parse(String text)
    {
        // Guards indexOf with contains, so text the lookup lacks gives 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
