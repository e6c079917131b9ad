/*
 * Converts split-pane state names to int codes and back, using one static EnumLookup of three
 * names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Split pane frame state enumeration
/// </summary>
public class PaneState
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "split",
                "frozen",
                "frozenSplit"
            }
        );

    public static int parse(String text)
    {
        // Unknown text yields 0, since indexOf runs only after contains succeeds.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        return values.nameOf(value);
    }
}
