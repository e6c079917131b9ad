/*
 * Treats two edges as equal when their endpoints match within a tolerance in either direction.
 * Point tests and hashes go to a PointComparer built with the same tolerance. All four
 * EqualityComparer methods cast their arguments to Edge and route to isSameEdge or edgeHash.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.core.engine.model.lib.generic.collections.EqualityComparer;

/**
 * Custom implementation of {@link EqualityComparer} interface for edges.
 */
public class EdgeComparer implements EqualityComparer {

    private double tolerance;
    private PointComparer pointComparer;

    protected EdgeComparer() {
        this(0.001);
    }

    EdgeComparer(double tolerance) {
        this.tolerance = tolerance;
        this.pointComparer = new PointComparer(tolerance);
    }

    public final boolean isSameEdge(Edge obj1, Edge obj2) {
        boolean are2SegmentsCollinear;
        are2SegmentsCollinear = pointComparer.equals(obj1.start, obj2.start)
                && pointComparer.equals(obj1.end, obj2.end);
        if (are2SegmentsCollinear) {
            return true;
        }
        are2SegmentsCollinear =
                pointComparer.equals(obj1.start, obj2.end) && pointComparer.equals(obj1.end, obj2.start);
        if (are2SegmentsCollinear) {
            return true;
        }
        return false;
    }

    public final int edgeHash(Edge obj) {
        int num = 17;
        // The two endpoint hashes are added, and addition ignores order, so an edge and its
        // reverse, which isSameEdge counts as equal, hash alike. Example: endpoint hashes 5 and 9
        // give 17·23 + 14 = 405 in either order.
        num = num * 23 + pointComparer.hashCode(obj.start) + pointComparer.hashCode(obj.end);
        return num;
    }

    @Override
    public boolean equals(Object arg0, Object arg1) {
        return isSameEdge((Edge) arg0, (Edge) arg1);
    }

    @Override
    public int hashCode(Object arg0) {
        return edgeHash((Edge) arg0);
    }

    @Override
    public int hashCodeT(Object arg0) {
        return edgeHash((Edge) arg0);
    }

    @Override
    public boolean equalsT(Object arg0, Object arg1) {
        return isSameEdge((Edge) arg0, (Edge) arg1);
    }

}
