/*
 * A path segment between two points that keeps its own Curve2 copies of start and end and compares
 * by those points.
 */
package com.belvovio.comparison.internal.c.a.i.segments;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.vendor.libs.imaging.PathSegment;
import com.belvovio.comparison.internal.vendor.libs.imaging.internal.util.ObjectComparer;

public class LineSegment extends PathSegment {

    private final Curve2 start = new Curve2();
    private final Curve2 end = new Curve2();

    public LineSegment(Curve2 start, Curve2 end) {
        // copyTo fills the fields created at declaration, so the segment doesn't share the
        // caller's point objects. The getters, however, hand out these internal instances.
        start.copyTo(this.start);
        end.copyTo(this.end);
    }

    @Override
    public Curve2 getStart() {
        return start;
    }

    @Override
    public Curve2 getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LineSegment)) {
            return false;
        }

        LineSegment seg = (LineSegment) obj;

        return ObjectComparer.areEqual(this.start, seg.start)
                && ObjectComparer.areEqual(this.end, seg.end);
    }

    @Override
    public int hashCode() {
        // Because * binds tighter than ^, this is ((super*397)^start)*397 ^ end. With hashes 1, 2
        // and 3 it gives (399*397)^3 = 158403^3 = 158400.
        return ((super.hashCode() * 397) ^ start.hashCode()) * 397 ^ end.hashCode();
    }
}
