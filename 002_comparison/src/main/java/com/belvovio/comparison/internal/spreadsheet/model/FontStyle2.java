/*
 * Converts "normal", "italic" and "oblique" to int codes and back through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FontStyle2
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "normal",
                            "italic",
                            "oblique"
                    });

    public static int fromName(String s)
    {
        // Names outside the lookup, such as "bold", give 0 rather than an indexOf result.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }

}
