/*
 * Converts between the size-type names none, minor and major and their byte indexes, using one
 * shared lookup table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class SizeTypeCodec
{
    private static final EnumLookup typeNames = new EnumLookup(new String[] {
            "none", "minor" , "major"
    });

    public static byte parse(String name)
    {
        return (byte) typeNames.getIndex(name);
    }

    public static String format(byte value)
    {
        // Masking with 0xff reads the byte as unsigned, so (byte)-1 becomes index 255 rather than
        // -1.
        return typeNames.getName((value & 0xff));
    }

}
