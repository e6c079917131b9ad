/*
 * Models a chain of cubic Bezier curves kept as the flat point list inherited from PolyPath: a
 * start point, then groups of three points (two control points and an endpoint), with each
 * endpoint also starting the next curve. getBounds samples every curve and measures the samples.
 * getSegments turns each group into a CurveSegment and can add a closing LineSegment. getEnd picks
 * the last complete endpoint.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.IntFormatter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.segments.CurveSegment;
import com.belvovio.comparison.internal.c.a.i.segments.LineSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;

/**
 * Represents a set of Bezier curves.
 */
@Marker
public final class BezierPath extends PolyPath {

    /**
     * Initializes a new instance of the {@link BezierPath} class.
     */
    public BezierPath() {
        super();
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class.
     *
     * @param points the curve points
     */
    public BezierPath(Curve2[] points) {
        super(points);
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class.
     *
     * @param points the curve points
     * @param closed whether the path is closed
     */
    public BezierPath(Curve2[] points, boolean closed) {
        super(points, closed);
    }

    /**
     * Straight-line distance between two points, used to sum a curve's control polygon, which is
     * never shorter than the curve itself.
     */
    private static double distance(Curve2 from, Curve2 to) {
        double x = (to.getX() - from.getX());
        double y = (to.getY() - from.getY());
        return Math.sqrt((x * x) + (y * y));
    }

    @Override
    public Bounds getBounds() {
        Curve2[] pps = getPoints();
        if (pps == null || pps.length == 0) {
            return Bounds.empty();
        }

        // Each curve needs three new points after the shared start, so the count must be 3n + 1: 7
        // points give two curves, while 5 or 6 points throw.
        if ((pps.length - 1) % 3 != 0) {
            throw new ArgumentException(
                    StringFormatter.concat(new String[]{
                            "The number of points is not correct, count= ",
                            IntFormatter.format(pps.length),
                            " The count MUST be one more than three times the number of curves to be drawn, " +
                                    "because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point."
                    }));
        }

        int curvePartSize = (pps.length - 1) / 3;
        ObjectList<Curve2> bezierPoints = new ObjectList<>();
        Curve2 startPoint = pps[0];
        // Index 0 holds the first start point, so reading begins at 1 and moves three points per
        // curve.
        int counter = 1;
        for (int i = 0; i < curvePartSize; i++) {
            Curve2 firstControl = pps[counter++];
            Curve2 secondControl = pps[counter++];
            Curve2 endPoint = pps[counter++];

            // short curves are sampled more coarsely
            double sum = distance(startPoint, firstControl) + distance(firstControl, secondControl) + distance(secondControl, endPoint);
            // A control polygon under 100 units uses step 0.1, giving 11 samples from t = 0 to 1;
            // a longer one uses step 0.01, giving 101 samples.
            double num = sum < 100.0 ? 0.1 : 0.01;
            // The limit 1.0 + num / 2 keeps the sample near t = 1 from being lost to floating-point
            // rounding.
            for (double t = 0; t < (1.0 + num / 2); t += num) {
                Curve2 calculatedPoint = new Curve2();
                // Cubic Bernstein form (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3: t = 0
                // yields the start point and t = 1 yields the endpoint.
                calculatedPoint.setX((float) ((1.0 - t) * (1.0 - t) * (1.0 - t) * startPoint.getX() + 3.0 * ((1.0 - t) * (1.0 - t)) * t * firstControl.getX() + 3.0 * (1.0 - t) * (t * t) * secondControl.getX() + t * t * t * endPoint.getX()));
                calculatedPoint.setY((float) ((1.0 - t) * (1.0 - t) * (1.0 - t) * startPoint.getY() + 3.0 * ((1.0 - t) * (1.0 - t)) * t * firstControl.getY() + 3.0 * (1.0 - t) * (t * t) * secondControl.getY() + t * t * t * endPoint.getY()));

                bezierPoints.addItem(calculatedPoint);
            }
            startPoint = endPoint;
        }
        // Bounds come from the sampled curve points, not the control points, so control points off
        // the curve do not widen the result; accuracy follows the sampling step.
        return BoundsCalc.boundsOf(bezierPoints.toArray(new Curve2[0]));
    }

    @Override
    public ShapeSegment[] getSegments() {
        ShapeSegment[] segments;
        Curve2[] pts = getPoints();
        // At least four points make one curve; count = (length - 1) / 3, and trailing points
        // beyond complete groups are ignored here, not rejected, so 6 points give one curve.
        if (pts.length > 3) {
            int count = (pts.length - 1) / 3;
            if (isClosed()) {
                Curve2 firstPoint = pts[0];
                Curve2 lastPoint = pts[3 * count];
                // True when the last endpoint differs from the first point; only then does a
                // closed path get an extra closing line, stored after the curves.
                boolean closed = Curve2.notEquals(lastPoint, firstPoint);
                if (closed) {
                    segments = new ShapeSegment[count + 1];
                    segments[count] = new LineSegment(lastPoint, firstPoint);
                } else {
                    segments = new ShapeSegment[count];
                }
            } else {
                segments = new ShapeSegment[count];
            }
            for (int i = 0; i < count; i++) {
                // Curve i spans pts[3i] to pts[3i + 3], so neighbouring curves share an endpoint.
                segments[i] = new CurveSegment(pts[i * 3], pts[(i * 3) + 1],
                        pts[(i * 3) + 2], pts[(i * 3) + 3]);
            }
        } else {
            segments = new ShapeSegment[0];
        }
        return segments;
    }

    @Override
    public boolean hasSegments() {
        return getPoints().length <= 3 ? false : true;
    }

    @Override
    public Curve2 getEnd() {
        Curve2[] pts = getPoints();
        // 3 * ((length - 1) / 3) is the last complete endpoint: 7 points give index 6, 6 points
        // give 3, and 1 to 3 points give 0, the start.
        return pts.length <= 0 ? Curve2.empty() : pts[3 * ((pts.length - 1) / 3)];
    }

}
