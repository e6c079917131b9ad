/*
 * Mutable two-dimensional float point whose clone, Clone and CloneTo all go through copy and
 * copyTo, so every copy path yields an independent Point2F with the same coordinates. Equality
 * compares coordinates exactly with ==, and the hash combines the same two fields.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.runtime.types.DataObject;

@CadSerializable
public class Point2F extends DataObject
        implements ApproxComparable<Point2F>, Cloneable {
    public float coordX;
    public float coordY;

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 23 combine the coordinate hashes in order, so swapping coordX and
        // coordY usually changes the result.
        int hashCode = 17;
        hashCode = hashCode * 23 + FloatParser.getHashCode(coordX);
        hashCode = hashCode * 23 + FloatParser.getHashCode(coordY);
        return hashCode;
    }

    public void copyTo(Point2F dest) {
        dest.coordX = coordX;
        dest.coordY = coordY;
    }

    public Point2F copy() {
        Point2F obj = new Point2F();
        copyTo(obj);
        return obj;
    }

    public Object clone() {
        return this.copy();
    }

    private boolean isSameAs(Point2F other) {
        // Exact == means 0.0f and -0.0f compare equal, while a NaN coordinate makes two distinct
        // points unequal.
        return (other.coordX == this.coordX) &&
                (other.coordY == this.coordY);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails the instanceof test and returns false.
        if (!(obj instanceof Point2F)) {
            return false;
        } else {
            return isSameAs((Point2F) obj);
        }
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a Point2F makes the cast throw ClassCastException.
        copyTo((Point2F) target);
    }
}
