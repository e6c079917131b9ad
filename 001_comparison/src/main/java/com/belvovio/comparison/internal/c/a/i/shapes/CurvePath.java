/*
 * Adds a tension value, 0.5 by default, to the PolyPath point list and makes it part of equality
 * and hashing alongside the inherited points and closed flag.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;

@Marker
public final class CurvePath extends PolyPath {

    private float tension = 0.5f;

    public float getTension() {
        return tension;
    }

    @Override
    public Bounds getBounds() {
        //Not implemented
        throw new NotImplementedException();
    }

    @Override
    public ShapeSegment[] getSegments() {
        //Not implemented
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CurvePath)) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        CurvePath that = (CurvePath) obj;

        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the bit-based hash below.
        return Float.compare(that.tension, tension) == 0;

    }

    @Override
    public int hashCode() {

        // Multiplication binds tighter than XOR, so this is (super hash * 397) ^ tension bits.
        return super.hashCode() * 397 ^ Float.floatToIntBits(this.tension);

    }

}
