/*
 * Lifts a 2D affine matrix into a 4x4 transform. The 2x2 linear part and the dx and dy offsets
 * fill the top two rows. z is scaled by M11 and gets no offset, and the last row is (0, 0, 0, 1).
 */
package com.belvovio.comparison.internal.u3d.transform;

import com.belvovio.comparison.internal.lib.vendor.imaging.impl.drawing.Matrix2;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;

public final class ScaleTranslateMatrixFactory {
    public static Transform2 fromScaleTranslate(Matrix2 matrix) {
        double[][] arr = new double[4][];
        for (int i = 0; i < 4; i++) {
            arr[i] = new double[4];
        }
        arr[0][0] = (double) matrix.getM11();
        arr[0][1] = (double) matrix.getM12();
        arr[1][0] = (double) matrix.getM21();
        arr[1][1] = (double) matrix.getM22();
        arr[0][3] = (double) matrix.getDx();
        arr[1][3] = (double) matrix.getDy();
        // Z reuses the x scale, so a 2D scale of 2 in x also doubles depth.
        arr[2][2] = (double) matrix.getM11();
        arr[3][3] = 1.0d;
        Transform2 mt = new Transform2();
        mt.setElements(arr);
        return mt;
    }
}
