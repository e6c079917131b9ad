/*
 * Holds a mutable 2D point and provides Euclidean distance, approximate equality and hashing;
 * HomogeneousPoint extends it. equals accepts only a value of exactly the same runtime type and
 * then defers to approxEquals. A subclass that overrides approxEquals therefore changes what this
 * equals accepts.
 */
package com.belvovio.comparison.internal.common.core.imaging.geometry;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Point2D2 implements ApproxComparable<Point2D2> {
    protected double x;
    protected double y;

    public Point2D2() {
    }

    public Point2D2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final double distance(Point2D2 right) {
        return MathUtils.sqrt((this.getX() - right.getX()) * (this.getX() - right.getX()) + (this.getY() - right.getY()) * (this.getY() - right.getY()));
    }

    public boolean approxEquals(Point2D2 point2D) {
        if (ObjectUtils.referenceEquals(null, point2D)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, point2D)) {
            return true;
        }
        // Null is never equal and the same reference always is; both are checked before any field
        // is read. Coordinates are then compared with NumberUtils.areEqual.
        return NumberUtils.areEqual(this.x, point2D.x) && NumberUtils.areEqual(this.y, point2D.y);
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, value)) {
            return true;
        }
        // An exact runtime-type match is required, so a Point2D2 never equals a subclass instance
        // with the same x and y through this method.
        if (ObjectUtils.getType(value) != ObjectUtils.getType(this)) {
            return false;
        }
        return approxEquals((Point2D2) value);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + NumberUtils.getHashCode(x);
        hash = hash * 31 + NumberUtils.getHashCode(y);
        return hash;
    }
}
