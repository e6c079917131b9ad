/*
 * Converts color-model text, "rgb" or "hsl", to a byte code and back through one shared lookup
 * table built over those two names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ColorModelCodec
{
    private static final EnumLookup colorModelNames = new EnumLookup(new String[] { "rgb", "hsl" });

    public static byte parse(String value)
    {
        return (byte)colorModelNames.getValue(value);
    }

    public static String format(byte code)
    {
        return colorModelNames.getName(code);
    }
}
