/*
 * Copies the sixteen fields of a scene matrix into a new 4x4 transform, widening each to double.
 * Field mRC lands at row R, column C. Nothing is transposed, so a translation stored in m03, m13
 * and m23 stays in the fourth column.
 */
package com.belvovio.comparison.internal.u3d.transform;

import com.belvovio.comparison.internal.lib.vendor.imaging.impl.matrix.Transform2;
import com.belvovio.comparison.internal.lib.vendor.imaging.impl.scene.MatrixFactory;

public final class TransformMatrixFactory {
    public static Transform2 toMatrix(MatrixFactory matrix) {
        double[][] arr = new double[4][];
        // Each row starts as zeros, and every cell is overwritten below.
        for (int i = 0; i < 4; i++) {
            arr[i] = new double[4];
        }
        arr[0][0] = (double) matrix.m00;
        arr[0][1] = (double) matrix.m01;
        arr[0][2] = (double) matrix.m02;
        arr[0][3] = (double) matrix.m03;
        arr[1][0] = (double) matrix.m10;
        arr[1][1] = (double) matrix.m11;
        arr[1][2] = (double) matrix.m12;
        arr[1][3] = (double) matrix.m13;
        arr[2][0] = (double) matrix.m20;
        arr[2][1] = (double) matrix.m21;
        arr[2][2] = (double) matrix.m22;
        arr[2][3] = (double) matrix.m23;
        arr[3][0] = (double) matrix.m30;
        arr[3][1] = (double) matrix.m31;
        arr[3][2] = (double) matrix.m32;
        arr[3][3] = (double) matrix.m33;
        // The transform is created empty and receives all sixteen values at once through
        // setElements.
        Transform2 mt = new Transform2();
        mt.setElements(arr);
        return mt;
    }
}
