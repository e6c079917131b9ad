/*
 * Blend delegate that evaluates the patch at control point (3, 3) with both x and y shifted down
 * by one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$3 extends HermiteBlend.BlendFunction {
    HermiteBlend.HermitePatch patch;

    @Override
    public double blendValue(double u, double v) {
        return patch.evaluate(3, 3, u - 1, v - 1);
    }
}
