/*
 * Packs two 16-bit halves into one int and reads them back, so pack(1, 2) is 0x00010002 and
 * toString prints it as 1.2.
 */
package com.belvovio.comparison.internal.c.a.h.f.version;

import com.belvovio.comparison.internal.c.a.h.f.a.a.m.CssStringBuilder;

/**
 * 16.16-bit fixed point.
 */
public class FixedPoint {

    
    public static int getMajor(int value) {
        // Masking after the shift drops the sign bits of a negative value.
        return value >> 16 & 0xffff;
    }
    
    public static int getMinor(int value) {
        return value & 0xffff;
    }
    
    public static int pack(int major, int minor) {
        return (major & 0xffff) << 16 | minor & 0xffff;
    }
    
    public static String toString(int encoded) {
        CssStringBuilder sb = new CssStringBuilder();
        sb.append(getMajor(encoded));
        sb.append(".");
        sb.append(getMinor(encoded));
        return sb.toString();
    }
}
