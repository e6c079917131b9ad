/*
 * Sets every cell of a two-dimensional int array to one value.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.numeric;

import com.belvovio.comparison.internal.system.array.ArrayBase;

public class MatrixFill {
    public static void fill(int[][] matrix, int element) {
        for (int i = 0; i < ArrayBase.createWrapper(matrix, 1, true).getDimensionLength(0); ++i) {
            // Each row is filled up to the first row's length, so a shorter row throws
            // ArrayIndexOutOfBoundsException.
            for (int j = 0; j < matrix[0].length; ++j) {
                matrix[i][j] = element;
            }
        }

    }
}
