/*
 * Maps the ten layout names in names, from "composite" to "tx", to int codes and back through a
 * static EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SmartArtLayoutType
{
    private static final EnumLookup names = new EnumLookup(new String[]
            {
                    "composite",
                    "conn",
                    "cycle",
                    "hierChild",
                    "hierRoot",
                    "lin",
                    "pyra",
                    "snake",
                    "sp",
                    "tx"
            });

    public static int fromName(String s)
    {
        // indexOf's result is boxed to Integer and unboxed again on return, so the value is
        // unchanged; unlisted names get no 0 fallback.
        return Integer.valueOf(names.indexOf(s));
    }

    public static String toName(int i)
    {
        // Passes the plain int to getName rather than a boxed key.
        return names.getName(i);
    }
}
