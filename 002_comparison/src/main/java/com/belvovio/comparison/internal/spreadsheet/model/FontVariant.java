/*
 * Maps "normal" and "small-caps" to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FontVariant
{
    /**
     * The trailing comma in the initializer adds no element; the array holds two names.
     */
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "normal",
                            "small-caps",

                    });

    public static int fromName(String s)
    {
        // An unlisted name returns 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        return names.getName(i);
    }

}
