/*
 * Converts "text", "page", "section" and "document" to int codes and back through a static
 * EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ReferenceScope
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "text",
                            "page",
                            "section",
                            "document"
                    });

    public static int fromName(String s)
    {
        // Any name the lookup does not contain, for example "chapter", yields 0 and skips indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
