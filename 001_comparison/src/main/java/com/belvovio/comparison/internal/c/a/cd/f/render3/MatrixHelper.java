/*
 * Reads scale information from a Matrix: a probe point's transformed x, a check that both scale
 * factors are non-zero, and a copy of the matrix reduced to its two scale factors.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.core.api.imaging.Vector;
import com.belvovio.comparison.internal.core.api.imaging.framework.media.Matrix;
import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public final class MatrixHelper
{
    public static float scaleOf(Matrix matrix, float probe)
    {
        if (matrix == null)
        {
            throw new ArgumentNullException("matrix");
        }

        // The full transform applies, so translation and the other entries also shift the result;
        // a pure 2x scale with probe 1 returns 2.
        return (float) matrix.transform(new Vector(probe, probe)).getX();
    }

    public static boolean hasNonZeroScale(Matrix matrix)
    {
        if (matrix == null)
        {
            throw new ArgumentNullException("matrix");
        }

        // Rounding to five places treats tiny factors such as 0.000004 as zero.
        return MathUtils.round(matrix.getScaleX(), 5) != 0 && MathUtils.round(matrix.getScaleY(), 5) != 0;
    }

    public static Matrix getScaleOnly(Matrix matrix)
    {
        if (matrix == null)
        {
            throw new ArgumentNullException("matrix");
        }

        // Only scale X and scale Y are kept, and the other four entries are set to zero.
        return new Matrix(matrix.getScaleX(), 0, 0, matrix.getScaleY(), 0, 0);
    }
}
