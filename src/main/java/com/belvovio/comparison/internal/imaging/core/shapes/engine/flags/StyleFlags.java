/*
 * Holds eleven public static int bit values, each a power of two from 2 to 8192. flagBit4096 and
 * flagBit4096Alt both hold 4096.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.flags;

/**
 * Style bit flag values.
 */
public class StyleFlags
{
    public static int flagBit2 = 2;
    public static int flagBit4 = 4;
    public static int flagBit16 = 16;
    public static int flagBit128 = 128;
    public static int flagBit256 = 256;
    public static int flagBit512 = 512;
    public static int flagBit1024 = 1024;
    public static int flagBit2048 = 2048;
    public static int flagBit4096 = 4096;
    public static int flagBit8192 = 8192;
    public static int flagBit4096Alt = 4096;
}
