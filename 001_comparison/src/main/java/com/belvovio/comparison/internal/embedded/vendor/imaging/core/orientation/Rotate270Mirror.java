/*
 * Orientation that swaps x and y in transformPoint. Its matrix is FlipYOrientation's values with
 * rotate(270.0) applied, and a fresh instance is returned per call.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationTransform;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

public class Rotate270Mirror implements OrientationTransform {

    @Override
    public Page2 transformPoint(float x, float y) {
        return new Page2(y, x);
    }

    @Override
    public Matrix2 matrix() {
        Matrix2 m = new Matrix2(1.0, 0.0, 0.0, -1.0, 0.0, 0.0);
        m.rotate(270.0);
        return m;
    }
}
