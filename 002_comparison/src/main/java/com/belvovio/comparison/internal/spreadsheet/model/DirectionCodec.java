/*
 * Converts direction text, "cw" or "ccw", to a byte code and back through one shared lookup table
 * built over those two names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class DirectionCodec
{
    private static final EnumLookup directionNames = new EnumLookup(new String[] { "cw", "ccw" });

    public static byte parse(String value)
    {
        return (byte)directionNames.getValue(value);
    }

    public static String format(byte code)
    {
        return directionNames.getName(code);
    }
}
