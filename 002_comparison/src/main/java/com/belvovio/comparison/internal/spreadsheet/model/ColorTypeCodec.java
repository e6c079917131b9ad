/*
 * Converts color-type text, "str", "num" or "clr", to a byte code and back through one shared
 * lookup table built over those three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ColorTypeCodec
{
    private static final EnumLookup colorTypeNames = new EnumLookup(new String[] { "str", "num", "clr" });

    public static byte parse(String value)
    {
        return (byte)colorTypeNames.getValue(value);
    }

    public static String format(byte code)
    {
        return colorTypeNames.getName(code);
    }
}
