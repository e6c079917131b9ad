/*
 * Blend delegate that evaluates the patch at control point (3, 3) with x shifted down by one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$2 extends HermiteBlend.BlendFunction {
    HermiteBlend.HermitePatch patch;

    @Override
    public double blendValue(double u, double v) {
        return patch.evaluate(3, 3, u - 1, v);
    }
}
