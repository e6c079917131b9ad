/*
 * Maps an integer code to a transformed point or to a Matrix2, so one code selects both.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

public interface OrientationSource {
    Page2 pointFor(int code, float x, float y);

    Matrix2 matrixFor(int code);
}
