/*
 * Static helper, never instantiated, that builds a pure scale matrix undoing a matrix's scale
 * factors; for example, scales 2 and 0.5 give 0.5 and 2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.playback;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.drawing.Matrix2;

/**
 * Matrix related helper methods.
 */
public final class MatrixUtil {
    private MatrixUtil() {
    }

    public static Matrix2 invertScale(Matrix2 matrix) {
        Matrix2 invMatrix = new Matrix2();
        invMatrix.scale(1.0 / matrix.getScaleX(), 1.0 / matrix.getScaleY(), InsertMode.Prepend);
        return invMatrix;
    }
}
