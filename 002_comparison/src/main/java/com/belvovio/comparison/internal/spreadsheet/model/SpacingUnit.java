/*
 * Converts "value", "unit" and "gap" to int codes and back through one static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SpacingUnit
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "value",
                            "unit",
                            "gap"
                    });

    public static int fromName(String s)
    {
        // A name the lookup lacks, such as "size", returns 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // No range check on the int before getName.
        return names.getName(i);
    }

}
