/*
 * Holds one path segment: its type, its start index, whether it is closed, and its own copy of the
 * points array.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.util.drawing.PointF;

public class PathSegment implements Segment {
    boolean closed;
    PointF[] points;
    int type;
    int startIndex;

    PathSegment(int type, PointF[] points, int startIndex, boolean closed) {
        this.closed = closed;
        this.type = type;
        this.startIndex = startIndex;
        this.points = null;
        // The clone is shallow, so later changes to the caller's array don't reach this segment
        // while the PointF objects themselves stay shared; a null array stays null.
        if (points != null) {
            this.points = ((PointF[]) points.clone());
        }
    }

    PointF[] getPoints() {
        return this.points;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final boolean isClosed() {
        return this.closed;
    }

    @Override
    public final int getStartIndex() {
        return this.startIndex;
    }
}
