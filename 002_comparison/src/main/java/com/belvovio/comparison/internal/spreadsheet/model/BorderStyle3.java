/*
 * Maps the eight names in names, from "none" to "wave", to int codes and back through a static
 * EnumLookup built with a leading 1.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BorderStyle3
{
    private static final EnumLookup names = new EnumLookup(1,
            new String[]
                    {
                            "none",
                            "solid",
                            "dotted",
                            "dash",
                            "long-dash",
                            "dot-dash",
                            "dot-dot-dash",
                            "wave"

                    });

    public static int fromName(String s)
    {
        // Any name the lookup lacks, for example "double", returns 0 without calling indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // No range check here; the int is handed to getName as is.
        return names.getName(i);
    }

}
