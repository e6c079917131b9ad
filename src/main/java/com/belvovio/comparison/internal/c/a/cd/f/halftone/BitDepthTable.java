/*
 * Maps index 0, 1 or 2 to bit depth 1, 4 or 8; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

public class BitDepthTable {
    private static int[] bitDepths = {1, 4, 8};

    public static int getBitDepth(int index) {
        return bitDepths[index];
    }
}
