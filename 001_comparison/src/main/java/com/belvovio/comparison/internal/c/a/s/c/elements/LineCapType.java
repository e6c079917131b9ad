/*
 * Converts line-cap names to byte codes and back via one EnumValues table; parsing narrows the
 * table's int result to a byte, and formatting widens the byte back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineCapType
{
    private static final EnumValues lineCapNames = new EnumValues(new String[]{"rnd", "sq", "flat"});

    public static byte parseLineCap(String value)
    {
        return (byte) lineCapNames.getValue(value);
    }

    public static String formatLineCap(byte value)
    {
        return lineCapNames.getName(value);
    }

}
