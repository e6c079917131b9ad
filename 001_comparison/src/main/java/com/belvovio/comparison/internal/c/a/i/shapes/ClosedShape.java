/*
 * Defines a shape over the inherited corner points whose start and end are placed by
 * BoundsCalc.pointAtAngle from the top-left, top-right and bottom-left corners. The start uses
 * offsetX and the end uses offsetX + offsetY, so offsetY acts as the span between them. Equality
 * and hashing extend those of OffsetPath with the closed flag.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.graphics.imaging.GeometrySection;
import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.ByteStringConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;

@Marker
public final class ClosedShape extends OffsetPath implements GeometrySection {

    private boolean closed;

    @Override
    public ShapeSegment[] getSegments() {
        throw new NotImplementedException();
    }

    @Override
    public Curve2 getStart() {
        return BoundsCalc.pointAtAngle(getTopLeft(),
                getTopRight(), getBottomLeft(), getOffsetX());
    }

    @Override
    public Curve2 getEnd() {
        return BoundsCalc.pointAtAngle(getTopLeft(),
                getTopRight(), getBottomLeft(), getOffsetX() + getOffsetY());
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof ClosedShape)) {
            return false;
        }

        ClosedShape that = (ClosedShape) obj;

        // OffsetPath's equality covers the offsets and the inherited state, and the closed flags
        // must also match.
        return super.equals(obj) && this.closed == that.closed;
    }

    @Override
    public int hashCode() {

        // Uses the same multiply-by-397-then-XOR mixing as the superclasses, and covers the same
        // fields that equals compares.
        return super.hashCode() * 397 ^ ByteStringConverter.toHashCode(this.closed);

    }

}
