/*
 * Converts comment-display names to int codes and back through a static EnumLookup of three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CommentDisplay
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "all",
                "none",
                "noIndicator"
            }
        );

    public static int parse(String text)
    {
        // Any text outside the lookup parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // Delegates to nameOf with no range check of its own.
        return values.nameOf(value);
    }
}
