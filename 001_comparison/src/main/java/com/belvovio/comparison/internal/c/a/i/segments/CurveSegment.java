/*
 * A line segment that also carries two control points, held as private Curve2 copies of the
 * caller's points, and whose equality and hash cover start, end and both control points.
 */
package com.belvovio.comparison.internal.c.a.i.segments;

import com.belvovio.comparison.internal.imaging2.Curve2;

public final class CurveSegment extends LineSegment {

    private final Curve2 controlPoint1;
    private final Curve2 controlPoint2;

    /**
     * The LineSegment constructor copies start and end. The control points are copied into fresh
     * Curve2 instances, so later changes to the caller's points don't reach this segment.
     */
    public CurveSegment(Curve2 start, Curve2 controlPoint1, Curve2 controlPoint2, Curve2 end) {
        super(start, end);
        this.controlPoint1 = new Curve2();
        this.controlPoint2 = new Curve2();

        controlPoint1.copyTo(this.controlPoint1);
        controlPoint2.copyTo(this.controlPoint2);
    }

    public Curve2 getControlPoint1() {
        return controlPoint1;
    }

    public Curve2 getControlPoint2() {
        return controlPoint2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CurveSegment)) {
            return false;
        }

        CurveSegment seg = (CurveSegment) obj;

        return super.equals(seg)
                && this.controlPoint1.equals(seg.controlPoint1)
                && this.controlPoint2.equals(seg.controlPoint2);
    }

    @Override
    public int hashCode() {
        return ((super.hashCode() * 397) ^ controlPoint1.hashCode()) * 397 ^ controlPoint2.hashCode();
    }
}
