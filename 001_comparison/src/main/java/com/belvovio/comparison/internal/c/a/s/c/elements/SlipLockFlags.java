/*
 * Converts a slip-lock value between its name, canSlip or locked, and a byte, using the table
 * position cast down to byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SlipLockFlags {
    private static final EnumValues slipLockNames = new EnumValues(new String[]{"canSlip", "locked"});
    
    public static byte parseSlipLock(String value)
    {
        return (byte) slipLockNames.indexOf(value);
    }
    
    public static String formatSlipLock(byte value)
    {
        return slipLockNames.nameOf(value);
    }
}
