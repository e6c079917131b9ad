/*
 * Maps print mode names to integer codes and back through a shared EnumValues table; parsing
 * returns 0 for names not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PrintMode
{
    private static final EnumValues printModeValues = new EnumValues(1, new String[]{"email", "screen", "print", "hqprint", "none"});

    public static int parsePrintMode(String value)
    {
        return (printModeValues.contains(value) ? printModeValues.getIndex(value) : 0);
    }

    public static String formatPrintMode(int value)
    {
        return printModeValues.getName(value);
    }
}
