package com.belvovio.comparison.internal.vendor.lib.cad.core.fill;

public class NeighbourOffsets {
    static int defaultLimit = 33;

    // x and y offsets of the eight neighbouring cells
    private static final int[] DIRECTION_X = new int[]{-1, +1, 0, 0, -1, -1, +1, +1};
    /**
     * Entries pair by index with DIRECTION_X; the first four are edge neighbours and the last four
     * are diagonals.
     */
    private static final int[] DIRECTION_Y = new int[]{0, 0, -1, +1, -1, +1, -1, +1};

}
