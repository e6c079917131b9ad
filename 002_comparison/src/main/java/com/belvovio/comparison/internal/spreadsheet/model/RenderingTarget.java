/*
 * Maps rendering-target names such as print or screen to EnumLookup codes and back; parse gives 0
 * for any name not in the table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class RenderingTarget
{
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String toName(int value)
    {
        return VALUES.getName(value);
    }

    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"email", "screen", "print", "hqprint", "none"});
}
