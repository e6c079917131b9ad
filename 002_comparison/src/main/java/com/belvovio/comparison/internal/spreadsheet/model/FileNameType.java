/*
 * Converts the four names "full", "path", "name" and "name-and-extension" to int codes and back
 * through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FileNameType
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "full",
                            "path",
                            "name",
                            "name-and-extension"
                    });

    public static int fromName(String s)
    {
        // Checks contains first; an unlisted name such as "ext" yields 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
