/*
 * Maps the eleven names in names, from "clr" to "hidden", to int codes and back through a static
 * EnumLookup built without a leading argument.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PatternColor
{
    private static final EnumLookup names = new EnumLookup(new String[]
            {
                    "clr",
                    "auto",
                    "gray",
                    "ltGray",
                    "invGray",
                    "grayWhite",
                    "blackGray",
                    "blackWhite",
                    "black",
                    "white",
                    "hidden"
    });

    public static int fromName(String s)
    {
        // No contains check: indexOf's result is returned as is, also for unlisted names.
        return names.indexOf(s);
    }

    public static String toName(int i)
    {
        // Boxes the code to an Integer key and resolves it through getNameByKey rather than
        // getName.
        return names.getNameByKey(Integer.valueOf(i));
    }

}
