/*
 * Basis delegate that forwards (u, v) unchanged to the static hermiteH21 function.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$11 extends HermiteBlend.HermitePatch.BasisFunction {
    @Override
    public double basisValue(double u, double v) {
        return HermiteBlend.HermitePatch.hermiteH21(u, v);
    }
}
