/*
 * Maps "continuous" and "skip-white-space" to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ContinuityMode
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "continuous",
                            "skip-white-space"
                    });

    public static int fromName(String s)
    {
        // A name outside those two, including a differently cased one, gets 0 rather than an
        // indexOf result.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }

}
