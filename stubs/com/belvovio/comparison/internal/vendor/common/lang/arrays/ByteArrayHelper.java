package com.belvovio.comparison.internal.vendor.common.lang.arrays;

/**
 * Stand-in for the engine runtime's array helper: boxed integers to an int array.
 */
public final class ByteArrayHelper {
    private ByteArrayHelper() {
    }

    public static int[] toIntArray(Integer[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
