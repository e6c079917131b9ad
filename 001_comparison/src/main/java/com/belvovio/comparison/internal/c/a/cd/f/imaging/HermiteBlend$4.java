/*
 * Basis delegate that forwards (u, v) unchanged to the static hermiteH00 function.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$4 extends HermiteBlend.HermitePatch.BasisFunction {
    @Override
    public double basisValue(double u, double v) {
        return HermiteBlend.HermitePatch.hermiteH00(u, v);
    }
}
