/*
 * Mutable pair of x and y doubles with value equality. equals compares both coordinates through
 * DoubleUtils, hashCode XORs the hashes of the two values, and copy builds a separate point with
 * the same coordinates.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class PointD
{
    private double xValue;
    private double yValue;
    
    @Override
    public final boolean equals(final Object o) {
        // The identity check comes first; TypeCast.isSameType then turns away other types before
        // the cast.
        if (o == this) {
            return true;
        }
        if (!TypeCast.isSameType(this, o)) {
            return false;
        }
        final PointD pointD = (PointD)o;
        return DoubleUtils.areEqual(pointD.xValue, this.xValue) && DoubleUtils.areEqual(pointD.yValue, this.yValue);
    }
    
    @Override
    public final int hashCode() {
        // XOR makes the hash symmetric, so (1, 2) and (2, 1) hash alike while still comparing
        // unequal. Equal coordinates such as (3, 3) cancel to 0.
        int hashCode = 0;
        hashCode ^= NumberFormatter.hashOf(this.xValue);
        hashCode ^= NumberFormatter.hashOf(this.yValue);
        return hashCode;
    }
    
    final double getX() {
        return this.xValue;
    }
    
    final void setX(final double xValue) {
        this.xValue = xValue;
    }
    
    final double getY() {
        return this.yValue;
    }
    
    final void setY(final double yValue) {
        this.yValue = yValue;
    }
    
    /**
     * A new instance is returned, so later setX or setY calls on one point do not change the
     * other.
     */
    public final PointD copy() {
        final PointD pointD = new PointD();
        pointD.yValue = this.yValue;
        pointD.xValue = this.xValue;
        return pointD;
    }
}
