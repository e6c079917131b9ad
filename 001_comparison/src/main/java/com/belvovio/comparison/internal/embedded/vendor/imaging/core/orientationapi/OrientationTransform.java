/*
 * One fixed orientation: a point mapping and the Matrix2 that goes with it.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

public interface OrientationTransform {
    Page2 transformPoint(float x, float y);

    Matrix2 matrix();
}
