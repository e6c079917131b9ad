/*
 * Same spline shape as its parent, but reporting degree three.
 */
package com.belvovio.comparison.internal.fields2;

final class CubicSplineShape extends SplineShape implements CubicCurveShape {

    @Override
    final int getDegree() {
        return 3;
    }
}
