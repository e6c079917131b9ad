/*
 * Converts alignment names to integer codes and back through one static EnumLookup holding two
 * names; parse maps a name to its code, and format maps a code to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AlignmentNames
{
	private static final EnumLookup VALUES = new EnumLookup(new String[] {"ctr", "in", });

    public static int parse(final String value)
    {
        return VALUES.getValue(value);
    }

    public static String format(final int value)
    {
        return VALUES.getNameOf(Integer.valueOf(value));
    }
}
