/*
 * Converts the five names "text", "table", "text-box", "image" and "object" to int codes and back
 * via one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ObjectKind
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "text",
                            "table",
                            "text-box",
                            "image",
                            "object"
                    });

    public static int fromName(String s)
    {
        // Unlisted names such as "chart" return 0 instead of an indexOf result.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // No range check before getName.
        return names.getName(i);
    }
}
