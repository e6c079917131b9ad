/*
 * Basis delegate that forwards (u, v) unchanged to the static hermiteH10 function.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class HermiteBlend$7 extends HermiteBlend.HermitePatch.BasisFunction {
    @Override
    public double basisValue(double u, double v) {
        return HermiteBlend.HermitePatch.hermiteH10(u, v);
    }
}
