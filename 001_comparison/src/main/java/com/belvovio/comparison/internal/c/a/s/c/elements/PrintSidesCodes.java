package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts between print side names and their codes; unknown names give 0.
 */
public class PrintSidesCodes 
{
    public static int fromName(String name)
    {
        // The contains check comes before indexOf, so any name other than "standard" or
        // "double-sided" maps to 0.
        return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
    }

    public static String toName(int value)
    {
        // This is the reverse of fromName for the codes it returns.
        return VALUES.nameOf(value);
    }

    private static final EnumValues VALUES = new EnumValues(1, new String[] {
        "standard",
        "double-sided"});
}
