/*
 * Maps the four strings "1", "2", "3" and "separator" to int codes and back through a static
 * EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FootnoteSeparator
{
    /**
     * These entries are strings, so the int codes come from the lookup, not from parsing the text;
     * the trailing comma adds no element.
     */
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "1",
                            "2",
                            "3",
                            "separator",
                    });

    public static int fromName(String s)
    {
        // Names the lookup lacks return 0.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
