/*
 * Converts the sib and tree names to EnumLookup codes and back, with parse giving 0 for an
 * unlisted name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TreeType
{
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String toName(int value)
    {
        return VALUES.getName(value);
    }

    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"sib", "tree"});
}
