/*
 * Maps "none", "single" and "double" to int codes and back through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class UnderlineType2
{
    /**
     * The trailing comma adds no element; three names are held.
     */
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "none",
                            "single",
                            "double",
                    });

    public static int fromName(String s)
    {
        // Names the lookup does not contain yield 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }

}
