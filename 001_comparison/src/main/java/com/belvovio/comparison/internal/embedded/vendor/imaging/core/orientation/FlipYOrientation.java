/*
 * Orientation that leaves points unchanged and returns a new Matrix2 built from 1, 0, 0, -1, 0, 0
 * on each call. This differs from IdentityOrientation only in the fourth value.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientation;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.matrix.Matrix2;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.orientationapi.OrientationTransform;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;

public class FlipYOrientation implements OrientationTransform {

    @Override
    public Page2 transformPoint(float x, float y) {
        return new Page2(x, y);
    }

    @Override
    public Matrix2 matrix() {
        return new Matrix2(1.0, 0.0, 0.0, -1.0, 0.0, 0.0);
    }
}
