/*
 * Maps the four view-corner names to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ViewCorner
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "bottomRight",
                "topRight",
                "bottomLeft",
                "topLeft"
            }
        );

    public static int parse(String text)
    {
        // Any text the lookup lacks parses to 0.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // Delegates to nameOf with no check of its own.
        return values.nameOf(value);
    }
}
