/*
 * Maps "left", "right", "inner" and "outer" to int codes and back through a static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PageSide
{
    /**
     * The trailing comma after "outer" adds no element; four names are held.
     */
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "left",
                            "right",
                            "inner",
                            "outer",
                    });

    public static int fromName(String s)
    {
        // Names the lookup lacks yield 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }

}
