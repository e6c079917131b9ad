/*
 * Blend delegate that evaluates the patch at (u, v), anchored on control point (3, 3).
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$1 extends HermiteBlend.BlendFunction {
    HermiteBlend.HermitePatch patch;

    @Override
    public double blendValue(double u, double v) {
        return patch.evaluate(3, 3, u, v);
    }
}
