/*
 * Holds an axis-aligned box as four doubles: the minimum and maximum on X and on Y. Equality is
 * approximate. equals requires exactly the same class and then defers to sameAs, which compares
 * all four bounds with NumberUtils.approxEquals. hashCode mixes the same four values through
 * NumberUtils.hashOf. The setters do not check that the minimum is no greater than the maximum.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Rect implements Geometric, ApproxComparable<Rect> {
    /**
     * getZero returns this one instance on every call, with all bounds at 0.0, so calling a setter
     * on it changes it for every caller.
     */
    private static final Rect ZERO = new Rect();

    public static Rect getZero() {
        return ZERO;
    }

    private double minX;

    public final double getMinX() {
        return minX;
    }

    public final void setMinX(double value) {
        minX = value;
    }

    private double minY;

    public final double getMinY() {
        return minY;
    }

    public final void setMinY(double value) {
        minY = value;
    }

    private double maxX;

    public final double getMaxX() {
        return maxX;
    }

    public final void setMaxX(double value) {
        maxX = value;
    }

    private double maxY;

    public final double getMaxY() {
        return maxY;
    }

    public final void setMaxY(double value) {
        maxY = value;
    }


    public final boolean sameAs(Rect other) {
        // A null argument gives false, and the same reference gives true, before any number is
        // compared.
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        return NumberUtils.approxEquals(getMinX(), other.getMinX())
                && NumberUtils.approxEquals(getMinY(), other.getMinY())
                && NumberUtils.approxEquals(getMaxX(), other.getMaxX())
                && NumberUtils.approxEquals(getMaxY(), other.getMaxY());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        // An instance of a subclass is never equal to a Rect, even when it has identical bounds.
        if (ObjectUtils.getClassOf(obj) != ObjectUtils.getClassOf(this)) {
            return false;
        }

        return sameAs((Rect) obj);
    }

    @Override
    public int hashCode() {
        // Computes ((((17*31+a)*31+b)*31+c)*31+d) over the four hashes, and int overflow simply
        // wraps.
        int hash = 17;
        hash = hash * 31 + NumberUtils.hashOf(getMinX());
        hash = hash * 31 + NumberUtils.hashOf(getMinY());
        hash = hash * 31 + NumberUtils.hashOf(getMaxX());
        hash = hash * 31 + NumberUtils.hashOf(getMaxY());
        return hash;
    }
}
