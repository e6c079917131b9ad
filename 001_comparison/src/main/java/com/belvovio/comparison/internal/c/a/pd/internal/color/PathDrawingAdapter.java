/*
 * Replays a path's segments onto a PathSink and narrows each coordinate from double to float. The
 * visitor's call order passes through unchanged, so a moveTo comes before the lines and curves of
 * its subpath.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.color;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PathSink;
import com.belvovio.comparison.internal.c.a.pd.internal.paths.CurveSegment;
import com.belvovio.comparison.internal.c.a.pd.internal.paths.LineSegment;
import com.belvovio.comparison.internal.c.a.pd.internal.paths.MoveSegment;
import com.belvovio.comparison.internal.c.a.pd.internal.paths.PathVisitor;

public class PathDrawingAdapter implements PathVisitor {
    /**
     * Sink that receives every figure call; it is held by reference, so drawing goes straight into
     * the caller's object.
     */
    private PathSink target;

    public PathDrawingAdapter(PathSink target) {
        this.target = target;
    }

    @Override
    public void moveTo(MoveSegment segment) {
        // Starts a new figure, leaving any open one unclosed, so each subpath is a figure of its own.
        target.startFigure();
        target.moveTo((float)segment.getX(), (float)segment.getY());
    }

    @Override
    public void lineTo(LineSegment segment) {
        target.lineTo((float)segment.getX(), (float)segment.getY());
    }

    @Override
    public void curveTo(CurveSegment segment) {

        // Cubic curve: two control points, then the end point, in the order that PathSink.curveTo
        // takes them.
        target.curveTo((float)segment.getX1(), (float)segment.getY1(),
                (float)segment.getX2(), (float)segment.getY2(),
                (float)segment.getX3(), (float)segment.getY3());
    }

    @Override
    public void closePath() {
        // Closes the current figure; a following moveTo starts a new one.
        target.closeFigure();
    }



}
