/*
 * Converts between the position names ctr and in and byte codes. The code is the index EnumValues
 * gives a name; parseCode narrows it to byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PositionTypeCodes {
    private static final EnumValues CODE_NAMES = new EnumValues(
            new String[] { "ctr", "in" });

    public static byte parseCode(String name)
    {
        return (byte)CODE_NAMES.indexOf(name);
    }

    public static String formatCode(byte code)
    {
        return CODE_NAMES.nameOf(code);
    }
}
