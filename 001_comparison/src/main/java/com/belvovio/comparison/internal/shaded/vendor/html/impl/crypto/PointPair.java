/*
 * Holds two elliptic-curve points supplied at construction. It has getters and no setters, so the
 * pair is not changed after creation.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.math.curve.ec.EcPoint;

public class PointPair {
    private EcPoint firstPoint;
    private EcPoint secondPoint;

    public PointPair(EcPoint firstPoint, EcPoint secondPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
    }

    public EcPoint getFirstPoint() {
        return firstPoint;
    }

    public EcPoint getSecondPoint() {
        return secondPoint;
    }
}
