/*
 * Converts between the strings held in VALUES and integer codes, returning 0 for any string not in
 * VALUES.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AutoFlagCodec
{
    private static final EnumValues VALUES;
    
    // unknown values map to 0
    public static int parseAutoFlag(final String s) {
        return AutoFlagCodec.VALUES.contains(s) ? AutoFlagCodec.VALUES.getValue(s) : 0;
    }
    
    /**
     * Relies on EnumValues.getName for codes, including the 0 that parseAutoFlag gives unknown
     * strings.
     */
    public static String formatAutoFlag(final int n) {
        return AutoFlagCodec.VALUES.getName(n);
    }
    
    static {
        VALUES = new EnumValues(1, new String[] { "auto", "0" });
    }
}
