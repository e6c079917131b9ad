/*
 * Maps "fixed" and "variable" to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FontPitch
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "fixed",
                            "variable"
                    });

    public static int fromName(String s)
    {
        // Any name besides those the lookup contains, for example "mono", returns 0 without
        // calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }
}
