/*
 * Puts a circle of radius r2 around the head point, traces it as a closed path of cubic arcs, and
 * finds where a path first meets that circle. setupPoints must run before drawShape or
 * findIntersection, because they read topPoint and center. findIntersection walks consecutive path
 * points and hands each segment to intersectCircle, returning the hit together with how many
 * points it stepped past.
 */
package com.belvovio.comparison.internal.c.a.s.c.shapes;

import com.belvovio.comparison.internal.c.a.s.c.drawing.PathPoint;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ShapeStyle;
import com.belvovio.comparison.internal.c.a.s.c.geometry.PointF;

import java.util.Iterator;

/**
 * Abstract base for circular shapes.
 *
 * <p>Places the circle's top point one radius above the head point, draws the
 * circle as four cubic arcs and clips paths against the circle around the
 * head point.</p>
 */
public abstract class CircleBase extends ShapeBase {
    // ---- Protected geometry / state ------------------------------------------
    protected PointF topPoint;
    protected PointF center;
    protected IntersectionResult resultA;
    protected IntersectionResult resultB;
    protected CircleBase(
            float gapWidth,
            ShapeStyle style,
            PointF from, PointF to,
            PointF mid,  PointF fromMid) {
        super(gapWidth, style, from, to, mid, fromMid);
    }
    // ---- Geometry helpers ----------------------------------------------------
    protected void setupPoints(PointF tail, PointF head) {
        float radius = r2;
        float x2 = head.getX();
        float y2 = head.getY();
        // With head (5, 20) and r2 = 4, h is 16, so topPoint is (5, 16) and drawShape's arcs
        // centre on (5, 20), the same point as center.
        float h = y2 - radius;
        center = new PointF(x2, y2);
        topPoint = new PointF(x2, h);
    }
    /** Standard 4-cubic circle approximation, starting at topPoint. */
    @Override
    public void drawShape() {
        final float k = 0.5522848f;
        float r = r2;
        // c is each control point's distance from its arc end; r = 10 gives c ≈ 5.52.
        float c = r * k;
        float x = topPoint.getX();
        float y = topPoint.getY();
        PathBuilder.moveTo(x, y);
        // The arcs run top, right, bottom, left and back to top, each starting where the last
        // ended, so the path closes on topPoint.
        PathBuilder.cubicTo(x, y, x + c, y, x + r, y + r - c, x + r, y + r);
        PathBuilder.cubicTo(x + r, y + r, x + r, y + r + c, x + c, y + 2f * r, x, y + 2f * r);
        PathBuilder.cubicTo(x, y + 2f * r, x - c, y + 2f * r, x - r, y + r + c, x - r, y + r);
        PathBuilder.cubicTo(x - r, y + r, x - r, y + r - c, x - c, y, x, y);
    }
    protected IntersectionResult findIntersection(Iterator<PathPoint> iter) {
        PointF result = null;
        int iterationCount = 0;
        PointF previous = null;
        // The walk stops at the first usable hit; an empty iterator returns a null point with
        // count 0.
        while (result == null && iter.hasNext()) {
            iterationCount++;
            PointF current = iter.next().getPoint();
            if (previous != null) {
                PointF[] intersects = intersectCircle(previous, current, center, r2);
                if (intersects.length > 0) {
                    // Of the returned points the last one is kept, which for two roots is the one
                    // from t2.
                    result = intersects[intersects.length - 1];
                    // A NaN point, such as two equal consecutive points produce, is dropped and
                    // the walk goes on.
                    if (Float.isNaN(result.getX()) || Float.isNaN(result.getX()))
                        result = null;
                }
            }
            previous = current;
        }
        // On a hit the count leaves out the segment's end point: a hit on the segment from the
        // second to the third point gives 3 - 1 = 2, while three points with no hit give 3.
        return new IntersectionResult(result, result == null ? iterationCount : iterationCount - 1);
    }
    // Solves the line/circle quadratic; returns no, one or two points.
    private static PointF[] intersectCircle(PointF p1, PointF p2, PointF center, float radius) {
        float dx = p2.getX() - p1.getX();
        float dy = p2.getY() - p1.getY();
        float fx = center.getX() - p1.getX();
        float fy = center.getY() - p1.getY();
        float a = dx * dx + dy * dy;
        float b = dx * fx + dy * fy;
        float c = fx * fx + fy * fy - radius * radius;
        // t is not limited to 0..1, so the whole line through p1 and p2 counts. Example: p1 (0,0),
        // p2 (10,0), center (5,0), radius 2 give a 100, b 50, c 21, discriminant 0.25 - 0.21 =
        // 0.04, root 0.2, t1 -0.3, t2 -0.7 and points (3,0) and (7,0). Equal p1 and p2 make a
        // zero, so every value is NaN, which fails both tests below and yields two NaN points.
        float bOverA = b / a;
        float discriminant = bOverA * bOverA - c / a;
        if (discriminant < 0) return new PointF[0];
        float root = (float) Math.sqrt(discriminant);
        float t1 = -bOverA + root;
        float t2 = -bOverA - root;
        PointF point1 = new PointF(p1.getX() - dx * t1, p1.getY() - dy * t1);
        if (discriminant == 0) return new PointF[]{point1};
        PointF point2 = new PointF(p1.getX() - dx * t2, p1.getY() - dy * t2);
        return new PointF[]{point1, point2};
    }
}
