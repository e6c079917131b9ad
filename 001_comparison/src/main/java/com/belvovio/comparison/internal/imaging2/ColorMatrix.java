/*
 * Holds a 5x5 float matrix in one row-major array, starting as the identity. set_Item writes
 * single cells after range checks, and getMatrix hands back a fresh two-dimensional copy.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.StringFormatter;

public final class ColorMatrix {
    private static final int SIZE = 5;

    /**
     * Cell (row, column) lives at row * 5 + column; for example, (2, 3) is index 13.
     */
    private final float[] elements = new float[SIZE * SIZE];

    public ColorMatrix()
    {
        set_Item(0, 0, 1);
        set_Item(1, 1, 1);
        set_Item(2, 2, 1);
        set_Item(3, 3, 1);
        set_Item(4, 4, 1);

    }

    public void set_Item(int row, int column, float value)
    {
        checkIndices(row, column);
        // checkIndices throws before the write, so a bad column can never land in a neighbouring
        // row.
        elements[row * SIZE + column] = value;
    }

    public float[][] getMatrix()
    {
        float[][] result = new float[SIZE][SIZE];
        int di = 0;
        int si = 0;

        for(int i = 0; i < result.length; i++)
        {
            di = i * SIZE;
            // Each row's 5 floats are copied from offset i * 5 into the start of result[i].
            // Changes to the result therefore leave the matrix unchanged.
            System.arraycopy(elements, di, result[i], si, SIZE);
        }

        return result;
    }

    private static void checkIndices(int row, int column)
    {
        // Accepts 0..4 for both row and column.
        if((row < 0)
                || (row >= SIZE))
        {
            throw new ArgumentOutOfRangeException("row",
                    StringFormatter.format("The row number should be positive and less than {0}.", new Object[]{SIZE}));
        }

        if((column < 0)
                || (column >= SIZE))
        {
            throw new ArgumentOutOfRangeException("column",
                    StringFormatter.format("The column number should be positive and less than {0}.", new Object[]{SIZE}));
        }
    }
}
