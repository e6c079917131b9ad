package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts between the column and row names and their codes; unknown names give 0.
 */
public class TableAxisCodes
{
    public static int fromName(String name)
    {
        // The contains check comes before indexOf, so any name other than "col" or "row" maps to
        // 0.
        return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
    }

    public static String toName(int value)
    {
        // This is the reverse of fromName for the codes it returns.
        return VALUES.nameOf(value);
    }

    private static final EnumValues VALUES = new EnumValues(1, new String[] {
        "col",
        "row"});
}
