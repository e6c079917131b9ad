/*
 * A path visitor that replays polylines and Bézier curves onto a PathWriter and can mirror every y
 * coordinate as offset minus y. Starting a subpath only marks a move as pending. The first segment
 * drawn after that turns its start point into a moveTo, and later segments join with lineTo.
 * Ending a subpath closes the path when its flag is set.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.content.PathWriter;
import com.belvovio.comparison.internal.c.a.pd.e.geometry.Point2;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.path.CurveSegment;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.path.PathVisitor;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.path.Polyline;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.path.SubPath;

import java.util.Iterator;

class TextPositionHandler extends PathVisitor {
    private final PathWriter writer;
    private boolean reversed;
    private float offset;
    /**
     * Set by each subpath start and cleared once a moveTo has been written, so exactly one moveTo
     * opens a subpath that contains drawn segments.
     */
    private boolean pendingMove;

    public TextPositionHandler(PathWriter writer) {
        this.writer = writer;
    }

    public TextPositionHandler(PathWriter writer, boolean reversed, float offset) {
        this(writer);
        this.reversed = reversed;
        this.offset = offset;
    }

    @Override
    public void onSubPathStart(SubPath subPath) {
        this.pendingMove = true;
    }

    @Override
    public void onSubPathEnd(SubPath subPath) {
        if (subPath.isFlag()) {
            this.writer.closePath();
        }
    }

    @Override
    public void onPolyline(Polyline value) {
        // An empty polyline draws nothing and leaves any pending move in place for the next
        // segment.
        if (value.getPoints().size() <= 0) {
            return;
        }
        float y1 = 0.0F;
        float s = 1.0F;

        // When reversed, y maps to offset minus y; for example, offset 100 and y 30 give 70.
        // Otherwise y passes through unchanged.
        if (this.reversed) {
            y1 = this.offset;
            s = -1.0F;
        }
        if (this.pendingMove) {
            Point2 p = ((Point2)value.getPoints().get_Item(0)).getPoint();
            this.writer.moveTo(p.getX(), y1 + s * p.getY());
            this.pendingMove = false;
        }
        // The loop starts at the first point again, so after a moveTo the first lineTo is a
        // zero-length segment to the same place.
        Iterator<Point2> localIterator = value.getPoints().iterator();
        while (localIterator.hasNext()) {
            Point2 v = (Point2)localIterator.next();
            this.writer.lineTo(v.getX(), y1 + s * v.getY());
        }
    }

    @Override
    public void onCurve(CurveSegment ct) {
        float y1 = 0.0F;
        float s = 1.0F;

        // Uses the same y mapping as onPolyline, applied to the start, both control points and the
        // end.
        if (this.reversed) {
            y1 = this.offset;
            s = -1.0F;
        }
        if (this.pendingMove) {
            this.writer.moveTo(ct.getCurve().getStart().getX(), y1 + s *
                    ct.getCurve().getStart().getY());
            this.pendingMove = false;
        } else {
            this.writer.lineTo(ct.getCurve().getStart().getX(), y1 + s *
                    ct.getCurve().getStart().getY());
        }
        this.writer.curveTo(ct.getCurve().getControl1().getX(), y1 + s *
                ct.getCurve().getControl1().getY(), ct.getCurve().getControl2().getX(), y1 + s *
                ct.getCurve().getControl2().getY(), ct.getCurve().getEnd().getX(), y1 + s *
                ct.getCurve().getEnd().getY());
    }
}
