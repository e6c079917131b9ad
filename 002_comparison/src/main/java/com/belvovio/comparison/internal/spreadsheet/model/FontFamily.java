/*
 * Maps the six names from "roman" to "system" to int codes and back, with both directions sharing
 * one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FontFamily
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "roman",
                            "swiss",
                            "modern",
                            "decorative",
                            "script",
                            "system"
                    });

    public static int fromName(String s)
    {
        // Unknown names fall back to 0; indexOf is called only after contains confirms the name.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // No range check on the int before getName.
        return names.getName(i);
    }
}
