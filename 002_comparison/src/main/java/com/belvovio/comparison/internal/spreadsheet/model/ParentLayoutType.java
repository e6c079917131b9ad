/*
 * Turns the names parent and layout into byte codes 0 and 1 by their position in the lookup table,
 * and formats codes back into names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ParentLayoutType
{
    static final EnumLookup names = new EnumLookup(new String[]{"parent", "layout"});

    public static byte parse(String s)
    {
        return (byte) names.indexOf(s);
    }

    public static String format(byte v)
    {
        return names.nameAt(v);
    }
}
