/*
 * Holds five static byte fields set to 0 through 4. Only typeFourth is public and the rest are
 * private, and none is final.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Byte flag values.
 */
public class ByteFlags {

    private static byte typeNone = 0;

    private static byte typeFirst = 1;

    private static byte typeSecond = 2;

    private static byte typeThird = 3;

    public static byte typeFourth = 4;
}
