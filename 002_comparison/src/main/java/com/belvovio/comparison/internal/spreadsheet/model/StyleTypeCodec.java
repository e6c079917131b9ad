/*
 * Converts style-type text, "normal" or "childStyle", to a byte code and back through one shared
 * lookup table built over those two names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class StyleTypeCodec
{
    private static final EnumLookup styleNames = new EnumLookup(new String[] { "normal", "childStyle" });

    public static byte parse(String value)
    {
        return (byte)styleNames.getValue(value);
    }

    public static String format(byte code)
    {
        return styleNames.getName(code);
    }
}
