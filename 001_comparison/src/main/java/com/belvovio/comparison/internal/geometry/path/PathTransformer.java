/*
 * Walks a shape collection through the visitor and turns each segment into move, line, cubic-curve
 * and close callbacks in absolute coordinates, which subclasses override. Four pieces of state are
 * shared by every visit: the current point, the start of the current subpath, the last control
 * point and the type code of the previous segment. Relative segments add their offsets to the
 * current point, and absolute ones overwrite it. Quadratic forms are converted to cubic controls
 * with PathGeometry.toCubicControls, and arcs are split into cubic pieces with
 * PathGeometry.arcToCurves. startPath resets the state and then runs the walk.
 */
package com.belvovio.comparison.internal.geometry.path;

import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;
import com.belvovio.comparison.internal.shaded.engine.html.support.paths.PathGeometry;
import com.belvovio.comparison.internal.shaded.engine.html.support.paths.PathNumbers;
import com.belvovio.comparison.internal.c.a.h.f.paths.PathVisitor;
import com.belvovio.comparison.internal.shaded.engine.html.support.platform.runtime.collections.generic.ElementList;
import com.belvovio.comparison.internal.shaded.engine.html.support.platform.runtime.drawing.Point;

/**
 * Subclasses see geometry only through the four protected callbacks at the end, which do nothing
 * by default; everything else here keeps track of position and control points between segments.
 */
public abstract class PathTransformer extends PathVisitor {
    /**
     * Pen position after the last segment; every relative segment is measured from it.
     */
    private Point currentPoint = new Point();
    /**
     * Set by both move forms and copied back into currentPoint when a subpath closes.
     */
    private Point subpathStart = new Point();
    /**
     * Kept for smooth segments: lineTo and quadTo store a quadratic control here, and smoothQuadTo
     * and cubicTo store the second cubic control.
     */
    private Point lastControlPoint = new Point();
    // Type code of the previously visited segment.
    private int lastCommand;

    /**
     * Clears all tracked state so a second path does not start from where the first one ended;
     * lastCommand 0 matches none of the codes the smooth branches test, so the first segment never
     * reflects a control point.
     */
    public void startPath(ShapeCollection2 path) {
        this.currentPoint = new Point();
        this.subpathStart = new Point();
        this.lastControlPoint = new Point();
        this.lastCommand = 0;
        this.visitPath(path);
    }

    @Override
    protected void visit(Translation segment) {
        float x = PathNumbers.toFloat(segment.getX());
        this.currentPoint.setX(x);
        this.subpathStart.setX(x);
        float y = PathNumbers.toFloat(segment.getY());
        this.currentPoint.setY(y);
        this.subpathStart.setY(y);
        this.onMoveTo(this.currentPoint.copy());
    }

    /**
     * Relative move: the offset is added to currentPoint and the sum also becomes the subpath
     * start, so at (10,5) an offset of (3,-2) moves to (13,3), and a later close returns there.
     */
    @Override
    protected void visit(Scale2 segment) {
        float x = PathNumbers.toFloat(segment.getX());
        this.currentPoint.setX(this.currentPoint.getX() + x);
        this.subpathStart.setX(this.currentPoint.getX());
        float y = PathNumbers.toFloat(segment.getY());
        this.currentPoint.setY(this.currentPoint.getY() + y);
        this.subpathStart.setY(this.currentPoint.getY());
        this.onMoveTo(this.currentPoint.copy());
    }

    @Override
    protected void visit(Position segment) {
        this.currentPoint.setX(PathNumbers.toFloat(segment.getX()));
        this.currentPoint.setY(PathNumbers.toFloat(segment.getY()));
        this.onLineTo(this.currentPoint.copy());
    }

    /**
     * Relative line, for example at (1,1) an offset of (2,0) emits onLineTo at (3,1).
     */
    @Override
    protected void visit(Location segment) {
        this.currentPoint.setX(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX()));
        this.currentPoint.setY(this.currentPoint.getY() + PathNumbers.toFloat(segment.getY()));
        this.onLineTo(this.currentPoint.copy());
    }

    @Override
    protected void visit(YCoordinate segment) {
        // Only y is replaced; x stays from the current point, so the emitted line is vertical.
        this.currentPoint.setY(PathNumbers.toFloat(segment.getY()));
        this.onLineTo(this.currentPoint.copy());
    }

    @Override
    protected void visit(YOffset segment) {
        this.currentPoint.setY(this.currentPoint.getY() + PathNumbers.toFloat(segment.getY()));
        this.onLineTo(this.currentPoint.copy());
    }

    @Override
    protected void visit(XCoordinate segment) {
        // Only x is replaced; y stays from the current point, so the emitted line is horizontal.
        this.currentPoint.setX(PathNumbers.toFloat(segment.getX()));
        this.onLineTo(this.currentPoint.copy());
    }

    @Override
    protected void visit(XOffset segment) {
        this.currentPoint.setX(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX()));
        this.onLineTo(this.currentPoint.copy());
    }

    /**
     * Moves the pen back to the subpath start so that following relative segments are measured
     * from there; no onLineTo is emitted, and subclasses see only closePath.
     */
    @Override
    protected void visit(ClosePathSegment segment) {
        this.currentPoint.setX(this.subpathStart.getX());
        this.currentPoint.setY(this.subpathStart.getY());
        this.closePath();
    }

    @Override
    protected void visit(Vertex vertex) {
        // Absolute end point; lineTo decides the control point, so this produces a curve rather
        // than a straight line.
        this.lineTo(new Point(PathNumbers.toFloat(vertex.getX()), PathNumbers.toFloat(vertex.getY())).copy());
    }

    @Override
    protected void visit(Anchor anchor) {
        // Relative form: the offset is added to currentPoint before lineTo runs.
        this.lineTo(new Point(this.currentPoint.getX() + PathNumbers.toFloat(anchor.getX()), this.currentPoint.getY() + PathNumbers.toFloat(anchor.getY())).copy());
    }

    /**
     * Emits a curve whose single quadratic control is implied: either the current point, or a
     * point PathGeometry.reflect derives from lastControlPoint and currentPoint. Current point,
     * control and end go to toCubicControls, whose first two results become the cubic controls.
     * The control is stored before currentPoint moves, so a following segment of the same kind can
     * build on it.
     */
    private void lineTo(Point point) {
        Point control = new Point();
        // The control point is reflected only when the previous segment was a quadratic curve (codes 8, 9, 18, 19).
        if (this.lastCommand != 19 && this.lastCommand != 18 && this.lastCommand != 9 && this.lastCommand != 8) {
            this.currentPoint.copyTo(control);
        } else {
            PathGeometry.reflect(this.lastControlPoint.copy(), this.currentPoint.copy()).copyTo(control);
        }

        control.copyTo(this.lastControlPoint);
        Point[] controls = PathGeometry.toCubicControls(this.currentPoint.copy(), control.copy(), point.copy());
        this.onCurveTo(controls[0].copy(), controls[1].copy(), point.copy());
        point.copyTo(this.currentPoint);
    }

    @Override
    protected void visit(Rectangle2 segment) {
        // Quadratic with an explicit absolute control (x1,y1) and an absolute end (x,y).
        Point control = new Point(PathNumbers.toFloat(segment.getX1()), PathNumbers.toFloat(segment.getY1()));
        Point end = new Point(PathNumbers.toFloat(segment.getX()), PathNumbers.toFloat(segment.getY()));
        this.quadTo(control.copy(), end.copy());
    }

    @Override
    protected void visit(Ellipse2 segment) {
        // Both the control and the end are offsets from the same start point, because they are
        // computed before quadTo moves currentPoint.
        Point control = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX1()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY1()));
        Point end = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY()));
        this.quadTo(control.copy(), end.copy());
    }

    /**
     * Stores the quadratic control so a following implied-control segment can reflect it. It
     * converts the quadratic to cubic controls measured from the current point, then advances
     * currentPoint to the end.
     */
    private void quadTo(Point point, Point point2) {
        point.copyTo(this.lastControlPoint);
        Point[] controls = PathGeometry.toCubicControls(this.currentPoint.copy(), point.copy(), point2.copy());
        this.onCurveTo(controls[0].copy(), controls[1].copy(), point2.copy());
        point2.copyTo(this.currentPoint);
    }

    @Override
    protected void visit(SmoothCurveSegment segment) {
        // Cubic with an implied first control; (x2,y2) is the explicit second control and (x,y)
        // the end, both absolute.
        Point control = new Point(PathNumbers.toFloat(segment.getX2()), PathNumbers.toFloat(segment.getY2()));
        Point end = new Point(PathNumbers.toFloat(segment.getX()), PathNumbers.toFloat(segment.getY()));
        this.smoothQuadTo(control.copy(), end.copy());
    }

    @Override
    protected void visit(LineSegment segment) {
        // Second control and end are offsets from the current point, and both are computed before
        // smoothQuadTo moves it.
        Point control = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX2()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY2()));
        Point end = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY()));
        this.smoothQuadTo(control.copy(), end.copy());
    }

    /**
     * The points are already cubic, so no conversion is done. The implied first control is the
     * current point unless the previous segment was a cubic. The explicit second control is stored
     * afterwards so that the next smooth cubic can reflect it.
     */
    private void smoothQuadTo(Point point, Point p2) {
        Point control = new Point();
        // The first control point is reflected only when the previous segment was a cubic curve (codes 6, 7, 16, 17).
        if (this.lastCommand != 16 && this.lastCommand != 17 && this.lastCommand != 6 && this.lastCommand != 7) {
            this.currentPoint.copyTo(control);
        } else {
            PathGeometry.reflect(this.lastControlPoint.copy(), this.currentPoint.copy()).copyTo(control);
        }

        this.onCurveTo(control.copy(), point.copy(), p2.copy());
        point.copyTo(this.lastControlPoint);
        p2.copyTo(this.currentPoint);
    }

    @Override
    protected void visit(CubicCurveSegment segment) {
        Point control1 = new Point(PathNumbers.toFloat(segment.getX1()), PathNumbers.toFloat(segment.getY1()));
        Point control2 = new Point(PathNumbers.toFloat(segment.getX2()), PathNumbers.toFloat(segment.getY2()));
        // currentPoint is set to the end before cubicTo, because cubicTo reads the end from
        // currentPoint rather than from a parameter.
        this.currentPoint.setX(PathNumbers.toFloat(segment.getX()));
        this.currentPoint.setY(PathNumbers.toFloat(segment.getY()));
        this.cubicTo(control1.copy(), control2.copy());
    }

    @Override
    protected void visit(RelativeCubicCurveSegment segment) {
        // Both controls are computed before currentPoint moves to the end; the other order would
        // measure them from the end instead of the start.
        Point control1 = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX1()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY1()));
        Point control2 = new Point(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX2()), this.currentPoint.getY() + PathNumbers.toFloat(segment.getY2()));
        this.currentPoint.setX(this.currentPoint.getX() + PathNumbers.toFloat(segment.getX()));
        this.currentPoint.setY(this.currentPoint.getY() + PathNumbers.toFloat(segment.getY()));
        this.cubicTo(control1.copy(), control2.copy());
    }

    /**
     * Expects currentPoint to already hold the end point, and keeps the second control for a
     * following smooth cubic.
     */
    private void cubicTo(Point point, Point p2) {
        this.onCurveTo(point.copy(), p2.copy(), this.currentPoint.copy());
        p2.copyTo(this.lastControlPoint);
    }

    @Override
    protected void visit(ArcSegment segment) {
        Point end = new Point(PathNumbers.toFloat(segment.getX()), PathNumbers.toFloat(segment.getY()));
        // The arc runs from the current point to (x,y); currentPoint moves only after arcTo, which
        // needs the start point.
        this.arcTo(this.currentPoint.copy(), end.copy(), PathNumbers.toFloat(segment.getR1()), PathNumbers.toFloat(segment.getR2()), segment.getAngle(), segment.isLargeArcFlag(), segment.isSweepFlag());
        end.copyTo(this.currentPoint);
    }

    @Override
    protected void visit(RelativeArcSegment segment) {
        // End is the offset added to the current point; radii, angle and flags are passed
        // unchanged.
        Point end = new Point(PathNumbers.toFloat(segment.getX()) + this.currentPoint.getX(), PathNumbers.toFloat(segment.getY()) + this.currentPoint.getY());
        this.arcTo(this.currentPoint.copy(), end.copy(), PathNumbers.toFloat(segment.getR1()), PathNumbers.toFloat(segment.getR2()), segment.getAngle(), segment.isLargeArcFlag(), segment.isSweepFlag());
        end.copyTo(this.currentPoint);
    }

    @Override
    protected void endSegment(PathSegment segment) {
        // Records the type code of the visited segment; lineTo and smoothQuadTo compare it during
        // the next segment to decide whether to reflect lastControlPoint.
        this.lastCommand = segment.getPathSegType();
    }

    private void arcTo(Point point, Point point2, float radiusX, float radiusY, float angle, boolean largeArc, boolean sweep) {
        int index = 0;
        int[] result = new int[1];

        // arcToCurves returns a flat list of points and writes a status into the one-element
        // array, which is read right after the call.
        ElementList curves = PathGeometry.arcToCurves(point.getX(), point.getY(), radiusX, radiusY, angle, largeArc, sweep, point2.getX(), point2.getY(), result);
        int status = result[0];
        // A status of -1 or 0 means the arc degenerates to a straight line.
        if (status == -1) {
            this.onLineTo(point2.copy());
        } else if (status == 0) {
            this.onLineTo(point2.copy());
        } else {
            int i = 0;

            // Points are read in triples (first control, second control, end), so six points give
            // two onCurveTo calls.
            while(i < curves.size()) {
                this.onCurveTo(((Point)curves.get_Item(i)).copy(), ((Point)curves.get_Item(i + 1)).copy(), ((Point)curves.get_Item(i + 2)).copy());
                i += 3;
            }

        }
    }

    /**
     * Hook for each move; subclasses override only the callbacks they need.
     */
    protected void onMoveTo(Point point2) {
    }

    protected void onLineTo(Point point) {
    }

    protected void onCurveTo(Point point2, Point point, Point point3) {
    }

    protected void closePath() {
    }
}
