/*
 * Converts boolean attribute text such as t or false to an integer code and back through a static
 * EnumLookup; parse returns 0 for text outside the table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class BooleanFlags
{
	private static final EnumLookup VALUES = new EnumLookup(1, new String[] {"t", "f", "true", "false", });

    public static int parse(final String value)
    {
        return VALUES.contains(value) ? VALUES.getValue(value) : 0;
    }

    public static String format(final int value)
    {
        return VALUES.getName(value);
    }
}
