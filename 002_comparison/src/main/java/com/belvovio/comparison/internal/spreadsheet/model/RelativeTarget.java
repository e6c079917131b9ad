/*
 * Maps "none", "current" and "parent" to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class RelativeTarget
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "none",
                            "current",
                            "parent"
                    });

    public static int fromName(String s)
    {
        // Names outside the lookup return 0; only contained ones reach indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // No range check before getName.
        return names.getName(i);
    }
}
