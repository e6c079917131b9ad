/*
 * Converts color mode names to byte codes and back through a static six-name EnumLookup; parse
 * narrows the lookup's int result to a byte.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ColorModeNames
{
    private static final EnumLookup VALUES = new EnumLookup(new String[] {"none", "norm", "lighten", "lightenLess", "darken", "darkenLess", });
    
    public static byte parse(final String value)
    {
        return (byte)VALUES.getValue(value);
    }

    public static String format(final byte value)
    {
        return VALUES.getName(value);
    }
}
