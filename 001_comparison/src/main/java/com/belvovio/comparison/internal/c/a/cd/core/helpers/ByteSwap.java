package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.c.a.cd.core.util.ByteSwapped;

/**
 * Provides byte swapping function utilities
 */
public final class ByteSwap {
    /**
     * Converts endian of specified int.
     *
     * @param x int to change endian.
     * @return int with converted endian.
     */
    public static int swapInt(int x) {
        // Masking to an unsigned 32-bit long keeps a negative int from sign-extending into the
        // swap.
        return (int) swapLong(x & 0xFFFFFFFFL);
    }

    /**
     * Converts endian of specified long.
     *
     * @param x long to change endian.
     * @return long with converted endian.
     */
    public
    @ByteSwapped
    static long swapLong(long x) {
        // Only the low 32 bits take part, and any higher bits are dropped.
        return ((x & 0xFF) << 24) |
                ((x & 0xFF00) << 8) |
                ((x & 0xFF0000) >> 8) |
                ((x & 0xFF000000L) >> 24);
    }

    /**
     * Converts endian of specified short.
     *
     * @param x short to change endian.
     * @return short with converted endian.
     */
    public static short swapShort(short x) {
        // Masking with 0xFFFF stops a negative short from sign-extending. For example, 0x1234
        // becomes 0x3412.
        return (short) swapLowWord(x & 0xFFFF);
    }

    /**
     * Converts endian of low word of specified int.
     *
     * @param x int to change endian of low word.
     * @return int with low word converted to different endian.
     */
    public
    @ByteSwapped
    static int swapLowWord(int x) {
        return ((x & 0xFF) << 8) |
                ((x & 0xFF00) >> 8);
    }

    private ByteSwap() {
    }

    /// <summary>Returns the mirror image of a byte</summary>
    /// <param name="value">Value to get mirror image of</param>
    /// <returns>Mirror image of specified value</returns>
    public static byte reverseBits(byte value) {
        // Swaps nibbles, then bit pairs, then neighbouring bits. So 0x01 becomes 0x80, and 0x0F
        // becomes 0xF0.
        final int b = ((value & 0xFF) >> 4) | ((value & 0xF) << 4);
        final int c = ((b & 0xCC) >> 2) | ((b & 0x33) << 2);
        return (byte) (((c & 0xAA) >> 1) | ((c & 0x55) << 1));
    }
}
