/*
 * Converts between the twelve names in names, from "angle" to "softRound", and int codes through
 * one static EnumLookup built without a leading argument.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BevelType
{
    private static final EnumLookup names = new EnumLookup(new String[]
                    {
                            "angle",
                            "artDeco",
                            "circle",
                            "convex",
                            "coolSlant",
                            "cross",
                            "divot",
                            "hardEdge",
                            "relaxedInset",
                            "riblet",
                            "slope",
                            "softRound"
                    });

    /**
     * Passes the name straight to indexOf with no contains check, so whatever indexOf gives for an
     * unlisted or null name is returned unchanged.
     */
    public static int fromName(String s)
    {
        return names.indexOf(s);
    }

    /**
     * Boxes the code to an Integer and looks it up with getNameByKey, not getName.
     */
    public static String toName(int i)
    {
        return names.getNameByKey(Integer.valueOf(i));
    }

}
