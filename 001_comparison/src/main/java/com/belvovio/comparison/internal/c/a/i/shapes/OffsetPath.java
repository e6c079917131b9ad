/*
 * Adds X and Y offsets to the StubPath base and includes them, after the superclass state, in
 * equality and hashing; ClosedShape builds on these offsets.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;

/**
 * Represent a stubpath with offset
 */
@Marker
public class OffsetPath extends StubPath {

    private float offsetX;
    private float offsetY;

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    @Override
    public ShapeSegment[] getSegments() {
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OffsetPath)) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        OffsetPath that = (OffsetPath) obj;

        // Float.compare keeps equality consistent with the floatToIntBits hash: NaN matches NaN,
        // while 0.0 and -0.0 differ.
        return Float.compare(that.offsetX, offsetX) == 0 &&
                Float.compare(that.offsetY, offsetY) == 0;

    }

    @Override
    public int hashCode() {

        // Each field is folded in as (hash * 397) ^ bits, so swapping the offsetX and offsetY
        // values usually changes the hash.
        return (super.hashCode() * 397 ^
                Float.floatToIntBits(this.offsetX)) * 397 ^
                Float.floatToIntBits(this.offsetY);

    }

}
