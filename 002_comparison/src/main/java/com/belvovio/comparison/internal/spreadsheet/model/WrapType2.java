/*
 * Converts the none and square wrap names to EnumLookup codes and back; any other name parses to
 * 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class WrapType2
{
    public static int parse(String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String toName(int value)
    {
        return VALUES.getName(value);
    }

    private static final EnumLookup VALUES = new EnumLookup(1, new String[]{"none", "square"});
}
