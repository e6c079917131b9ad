/*
 * Converts "document" and "chapter" to int codes and back through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ChapterScope
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
            {
                    "document",
                    "chapter"
            });

    public static int fromName(String s)
    {
        // Any other name, such as "page", returns 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
