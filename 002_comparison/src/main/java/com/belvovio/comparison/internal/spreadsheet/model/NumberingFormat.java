/*
 * Maps "name", "number" and "number-and-name" to int codes and back through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class NumberingFormat
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "name",
                            "number",
                            "number-and-name"
                    });

    public static int fromName(String s)
    {
        // A name outside the lookup returns 0; only contained names reach indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
