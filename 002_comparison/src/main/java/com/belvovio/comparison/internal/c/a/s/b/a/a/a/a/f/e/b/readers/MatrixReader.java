/*
 * Reads a 5 by 5 int matrix in row-major order, which is 25 reads in all.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Matrix;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class MatrixReader {
    public static Matrix readMatrix(StreamReader reader) {
        Matrix matrix = new Matrix();
        // Each row is filled completely before it is stored, so values[i][j] is the j-th int of
        // row i; for example, the seventh int read ends up at values[1][1].
        int[][] values = new int[5][];
        for (int i = 0; i < 5; i++) {
            int[] value = new int[5];
            for (int j = 0; j < 5; j++) {
                value[j] = reader.readInt();
            }

            values[i] = value;
        }

        matrix.setValues(values);
        return matrix;
    }
}
