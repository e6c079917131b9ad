/*
 * Sets every cell of a rectangular int[][] to value, taking the column count from row 0; an empty
 * outer array is left untouched.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.helpers;

public final class ArrayFill {
    public static void fill(int[][] sourceArray, int value) {
        for (int x = 0; x < sourceArray.length; x++)
            for (int y = 0; y < sourceArray[0].length; y++)
                sourceArray[x][y] = value;
    }

    private ArrayFill() {
    }
}
