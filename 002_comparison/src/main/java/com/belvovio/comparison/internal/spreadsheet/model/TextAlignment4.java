/*
 * Translates text alignment names, from l and ctr through thaiDist, to EnumLookup codes and back;
 * parse returns 0 when the name is not listed.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextAlignment4
{
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String toName(int value)
    {
        return VALUES.getName(value);
    }

    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"l", "ctr", "r", "just", "justLow", "dist", "thaiDist"});
}
