/*
 * Builds a vector path from canvas-style commands on top of a GeometryPath: moves, lines, cubic
 * curves, elliptical, circular and tangent arcs, closing and clearing. The builder and lastPoint,
 * the current point, are the shared state. Each drawing command starts at getLastPoint and leaves
 * lastPoint at its own end, so commands must come in drawing order. The arc commands all reach
 * addArcAngles, which fixes the sweep direction and converts radians to degrees for
 * builder.addArc.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.DeepCloneable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.graphics.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.graphics.PointF;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.graphics.paths.GeometryPath;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.graphics.paths.Matrix;

public class GraphicsPath implements DeepCloneable {
    /**
     * Null means there is no current point; getLastPoint then yields PointF.EMPTY, and a line or
     * curve issued before any moveTo begins there.
     */
    private PointF lastPoint = null;

    public PointF getLastPoint() {
        return !(lastPoint == null) ? lastPoint : PointF.EMPTY;
    }

    private GeometryPath builder = new GeometryPath();

    public GeometryPath getBuilder() {
        return builder;
    }

    public boolean hasCurrentPoint() {
        return lastPoint != null;
    }

    public void closePath() {
        builder.closeFigure();
        if (builder.getPointCount() != 0) {
            lastPoint = builder.getLastPoint().copy();
        }
    }

    @Override
    public Object deepClone() {
        GraphicsPath path = new GraphicsPath();
        path.lastPoint = lastPoint == null ? null : lastPoint.copy();
        // The clone gets its own builder from deepClone instead of sharing this one.
        path.builder = (GeometryPath) builder.deepClone();
        return path;
    }

    /**
     * Only opens a figure and records the point without adding geometry, so isEmpty can stay true
     * while hasCurrentPoint is true.
     */
    public void moveTo(PointF point) {
        builder.startFigure();
        lastPoint = point.copy();
    }

    /**
     * Draws an elliptical arc with radii a and b around (x, y), with angles in radians;
     * connectPath is also passed on as the clockwise flag of addArcAngles.
     */
    public void addArc(float x, float y, float a, float b, float rotation, float startAngle, float sweepAngle, boolean connectPath) {
        if (connectPath && !isEmpty()) {
            // With connectPath on a non-empty path, a line runs to the ellipse point at startAngle
            // and a new figure starts there.
            PointF endPoint = new PointF(x + (a * ((float) FloatFormatter.cos(startAngle))), y + (b * ((float) FloatFormatter.sin(startAngle))));
            lineTo(endPoint.copy());
            moveTo(endPoint.copy());
        }
        GeometryPath oldBuilder = builder;
        float x2 = x;
        float y2 = y;
        try {
            // A rotated arc is drawn into a scratch builder around the origin, rotated, moved to
            // (x, y) and appended unconnected to the saved builder.
            if (rotation != 0.0f) {
                builder = new GeometryPath();
                x2 = 0.0f;
                y2 = 0.0f;
            }
            addArcAngles(x2, y2, a, b, startAngle, sweepAngle, connectPath);
            if (rotation != 0.0f) {
                Matrix moveToCenter = new Matrix();
                // Rotation is in radians; the factor converts it to degrees for Matrix.rotate.
                moveToCenter.rotate((float) (((double) rotation) * 57.29577951308232d));
                builder.transform(moveToCenter);
                moveToCenter = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, x, y);
                builder.transform(moveToCenter);
                oldBuilder.addPath(builder, false);
                if (builder.getPointCount() != 0) {
                    lastPoint = builder.getLastPoint().copy();
                }
            }
        } finally {
            // Restoring in finally keeps the scratch builder from staying installed if a step
            // throws. With connectPath, the current point ends on the unrotated ellipse at angle
            // sweepAngle.
            builder = oldBuilder;
            if (connectPath) {
                PointF endPoint = new PointF(x + (a * ((float) FloatFormatter.cos(sweepAngle))), y + (b * ((float) FloatFormatter.sin(sweepAngle))));
                moveTo(endPoint.copy());
                lineTo(endPoint.copy());
            }
        }
    }

    /**
     * If a current point exists, a line first joins it to the arc start at startAngle on the
     * circle.
     */
    public void arcTo(float xc, float yc, float radius, float startAngle, float endAngle, boolean clockwise) {
        if (hasCurrentPoint()) {
            PointF arcStart = new PointF(xc + (radius * ((float) FloatFormatter.cos(startAngle))), yc + (radius * ((float) FloatFormatter.sin(startAngle))));
            lineTo(new PointF(arcStart.getX(), arcStart.getY()));
        }
        addCircleArc(xc, yc, radius, startAngle, endAngle, clockwise);
    }

    public void arcToTangent(float x1, float y1, float x2, float y2, float radius) {
        // A negative radius draws nothing; with no current point, (x1, y1) first becomes the
        // current point.
        if (((double) radius) < 0.0d) {
            return;
        }
        if (!hasCurrentPoint()) {
            moveTo(new PointF(x1, y1));
        }
        float px = getLastPoint().getX();
        float py = getLastPoint().getY();
        // Falls back to a straight line to the corner when the current point is the corner, the
        // corner equals the end, the radius is zero, or the shoelace area of the three points is
        // zero, meaning they are collinear.
        if ((px == x1 && py == y1) || ((x1 == x2 && y1 == y2) || ((double) radius) == 0.0d || (((px * (y1 - y2)) + (x1 * (y2 - py))) + (x2 * (py - y1))) / 2.0f == 0.0f)) {
            lineTo(new PointF(x1, y1));
            return;
        }
        // distance from the corner (x1, y1) to both tangent points
        double angle = FloatFormatter.abs(radius * 1.0f / FloatFormatter.tan((FloatFormatter.atan2(y1 - py, x1 - px) - FloatFormatter.atan2(y1 - y2, x1 - x2)) / 2.0));
        float dx1 = px - x1;
        float dy1 = py - y1;
        double length1 = FloatFormatter.sqrt(dx1 * dx1 + dy1 * dy1);
        // First tangent point: the corner moved by the tangent distance toward the current point.
        // A line reaches it unless it already is the current point.
        float x11 = (float) (x1 + dx1 / length1 * angle);
        float y11 = (float) (y1 + dy1 / length1 * angle);
        if (!(x11 == px && y11 == py)) {
            lineTo(new PointF(x11, y11));
        }
        float dx2 = x2 - x1;
        float dy2 = y2 - y1;
        double length2 = FloatFormatter.sqrt(dx2 * dx2 + dy2 * dy2);
        float x222 = (float) (x1 + dx2 / length2 * angle);
        float y222 = (float) (y1 + dy2 / length2 * angle);
        float r2 = radius * radius;
        float a = (float) FloatFormatter.sqrt((x222 - x11) * (x222 - x11) + (y222 - y11) * (y222 - y11));
        float midx = (x11 + x222) / 2.0f;
        float midy = (y11 + y222) / 2.0f;
        // The centre lies on the perpendicular bisector of the chord between the tangent points,
        // sqrt(r² − (a/2)²) from the chord's midpoint.
        float cx = midx + (float) FloatFormatter.sqrt(r2 - a / 2.0f * (a / 2.0f)) * ((y11 - y222) / a);
        float cy = midy + (float) FloatFormatter.sqrt(r2 - a / 2.0f * (a / 2.0f)) * ((x222 - x11) / a);
        float a1;
        float a2;
        boolean reverse = false;
        // A real centre is farther than the radius from the corner, so a closer candidate is
        // swapped for the opposite one and drawn clockwise. Example: current (0,0), corner (10,0),
        // end (10,10), radius 2 give tangents (8,0) and (10,2) and centre (8,2), 2.83 from the
        // corner, kept; angles −π/2 to 0.
        if (FloatFormatter.sqrt((x1 - cx) * (x1 - cx) + (y1 - cy) * (y1 - cy)) <= radius) {
            cx = midx - (float) FloatFormatter.sqrt(r2 - a / 2.0f * (a / 2.0f)) * ((y11 - y222) / a);
            cy = midy - (float) FloatFormatter.sqrt(r2 - a / 2.0f * (a / 2.0f)) * ((x222 - x11) / a);
            a2 = (float) FloatFormatter.atan2(y222 - cy, x222 - cx);
            a1 = (float) FloatFormatter.atan2(y11 - cy, x11 - cx);
            reverse = true;
        } else {
            a1 = (float) FloatFormatter.atan2(y11 - cy, x11 - cx);
            a2 = (float) FloatFormatter.atan2(y222 - cy, x222 - cx);
        }
        addCircleArc(cx, cy, radius, a1, a2, reverse);
    }

    public void lineTo(PointF point) {
        // The differences are signed: when the last point exceeds the target by at most 0.01 on
        // both axes, the target's X, in the caller's object too, grows by 0.001. Example: last
        // (0,0) to (5,5) ends at (5.001, 5).
        if (getLastPoint().getX() - point.getX() <= 0.01 && getLastPoint().getY() - point.getY() <= 0.01) {
            point.setX(point.getX() + 0.001f);
        }
        builder.addLine(getLastPoint().copy(), point.copy());
        lastPoint = point.copy();
    }

    public boolean isEmpty() {
        return builder.getPointCount() == 0;
    }

    public void appendPath(LayoutBounds path) {
        builder.addPathData(path.getPath());
        lastPoint = builder.getLastPoint().copy();
    }

    public void addCircleArc(float xc, float yc, float radius, float startAngle, float endAngle, boolean clockwise) {
        addArcAngles(xc, yc, radius, radius, startAngle, endAngle, clockwise);
    }

    public void addArcAngles(float xc, float yc, float a, float b, float startAngle, float endAngle, boolean clockwise) {
        // Equal angles draw nothing. Modulo 2π, clockwise forces a negative sweep and
        // counterclockwise a positive one. Example: clockwise 0 to π/2 gives 1.5708 − 6.2832 =
        // −4.7124, or −270°.
        if (!FloatComparer.areEqual(startAngle, endAngle)) {
            float circleRange = 6.2831855f;
            float diff = endAngle - startAngle;
            if (clockwise) {
                if (diff > 0.0f) {
                    diff = (diff % circleRange) - circleRange;
                }
            } else if (diff <= 0.0f) {
                diff = (diff % circleRange) + circleRange;
            }
            builder.addArc(xc - a, yc - b, 2.0f * a, 2.0f * b, (float) (57.29577951308232d * ((double) startAngle)), diff * 57.29578f);
            lastPoint = builder.getLastPoint().copy();
        }
    }

    public void curveTo(PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        // When all four points agree to two decimals, the curve collapses to a point and is
        // emitted as a line with lineTo's X nudge; otherwise it is emitted as a cubic Bezier.
        if (FloatFormatter.round(getLastPoint().getX(), 2) == FloatFormatter.round(controlPoint1.getX(), 2) && FloatFormatter.round(getLastPoint().getY(), 2) == FloatFormatter.round(controlPoint1.getY(), 2) && FloatFormatter.round(controlPoint1.getX(), 2) == FloatFormatter.round(controlPoint2.getX(), 2) && FloatFormatter.round(controlPoint1.getY(), 2) == FloatFormatter.round(controlPoint2.getY(), 2) && FloatFormatter.round(controlPoint2.getX(), 2) == FloatFormatter.round(endPoint.getX(), 2) && FloatFormatter.round(controlPoint2.getY(), 2) == FloatFormatter.round(endPoint.getY(), 2)) {
            if (getLastPoint().getX() - endPoint.getX() <= 0.01 && getLastPoint().getY() - endPoint.getY() <= 0.01) {
                endPoint.setX(endPoint.getX() + 0.001f);
            }
            builder.addLine(getLastPoint().copy(), endPoint.copy());
        } else {
            builder.addBezier(getLastPoint().copy(), controlPoint1.copy(), controlPoint2.copy(), endPoint.copy());
        }
        lastPoint = endPoint.copy();
    }

    public void clear() {
        // Drops the current point as well, so hasCurrentPoint stays false until the next moveTo.
        builder.dispose();
        builder = new GeometryPath();
        lastPoint = null;
    }
}
