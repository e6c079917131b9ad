/*
 * Collects stateless float and double geometry helpers used on PointF values: tolerance and
 * distance tests, triangle area, containment and bounds, line–circle intersection, Bezier
 * evaluation, quadratic roots, moving a point along a line, and affine point transforms. Every
 * method takes its inputs as arguments and returns a fresh result, with no shared state. The only
 * calls between methods are that arePointsClose and areCoordsClose forward to isWithinTolerance,
 * and that triangleArea measures its sides with distanceBetween, which uses distance.
 */
package com.belvovio.comparison.internal.core.api.shapes.common.geometry;

import com.belvovio.comparison.internal.core.api.shapes.common.drawing.PointF;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.RectangleF;
import com.belvovio.comparison.internal.core.api.shapes.common.transforms.MatrixTransform2;

import java.awt.geom.Path2D;

/**
 * Static utility methods for basic geometry operations.
 */
public class GeometryUtils {

    /**
     * A null point counts as not finite, so the result is false and no exception is thrown.
     */
    public static boolean isFinite(PointF point) {
        return point != null && !Float.isNaN(point.getX()) && !Float.isInfinite(point.getX())
               && !Float.isNaN(point.getY()) && !Float.isInfinite(point.getY());
    }

    /**
     * The tolerance is checked per axis and the bound is inclusive, not a Euclidean distance:
     * (0,0) and (0.1,0.1) with tolerance 0.1 pass, although their straight-line gap is about
     * 0.141.
     */
    public static boolean arePointsClose(PointF a, PointF b, float tolerance) {
        return areCoordsClose(a.getX(), a.getY(), b.getX(), b.getY(), tolerance);
    }

    public static boolean areCoordsClose(float x1, float y1, float x2, float y2, float tolerance) {
        return isWithinTolerance(x1, y1, x2, y2, tolerance);
    }

    /**
     * Checks if the first point is within an absolute tolerance of the second point.
     */
    public static boolean isWithinTolerance(double x1, double y1, double x2, double y2, double tolerance) {
        return Math.abs(x1 - x2) <= tolerance && Math.abs(y1 - y2) <= tolerance;
    }

    /**
     * Performs a cross product test.
     */
    public static boolean isCrossNotGreater(float dx, float dy, float tdx, float tdy) {
        // This tests whether the z component of the cross product (dx,dy)×(tdx,tdy) is zero or
        // negative. For example, (1,0) and (0,1) give 1 <= 0, which is false, because the second
        // vector turns counterclockwise from the first.
        return dx * tdy <= dy * tdx;
    }

    public static float hypot(float a, float b) {
        return (float) Math.sqrt(a * a + b * b);
    }

    /**
     * The result is the difference of two atan2 angles and is not wrapped, so it lies in (-2π,
     * 2π). For example, from (1,0) to (0,1) it gives π/2, and the reverse gives -π/2.
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) (Math.atan2(y2, x2) - Math.atan2(y1, x1));
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        // The subtraction happens in float and is only then widened to double, so the difference
        // keeps float precision.
        final double xDiff = x1 - x2;
        final double yDiff = y1 - y2;
        return Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    public static double distanceBetween(PointF p1, PointF p2) {
        return distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public static PointF midpoint(PointF p1, PointF p2) {
        return new PointF((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    /**
     * This applies Heron's formula to the three side lengths. A 3-4-5 right triangle gives s = 6
     * and sqrt(6·3·2·1) = 6.
     */
    public static double triangleArea(PointF p1, PointF p2, PointF p3) {
        final double a = distanceBetween(p1, p2);
        final double b = distanceBetween(p1, p3);
        final double c = distanceBetween(p2, p3);
        final double s = 0.5 * (a + b + c);
        return Math.sqrt(s * (s - a) * (s - b) * (s - c));
    }

    public static boolean triangleContains(PointF p1, PointF p2, PointF p3, double x, double y) {
        // A closed Path2D defines the triangle, and its contains test decides the result, so any
        // vertex winding order works.
        final Path2D.Double path = new Path2D.Double();
        path.moveTo(p1.getX(), p1.getY());
        path.lineTo(p2.getX(), p2.getY());
        path.lineTo(p3.getX(), p3.getY());
        path.closePath();
        return path.contains(x, y);
    }

    /**
     * Projects the point relative to the origin point onto two coordinate vectors and checks
     * that both coordinates and their remainder from the total lie within [min, max].
     */
    public static boolean isInsideTriangle(double ux, double uy, double vx, double vy,
                                           double total, double min, double max, PointF p1, double x, double y) {
        // Coordinates are taken relative to p1 and then dotted with the caller's u and v axis
        // vectors. The third coordinate is what remains of total, so with total = 1 the three act
        // like barycentric weights.
        final double x0 = x - p1.getX();
        final double y0 = y - p1.getY();
        final double u = ux * x0 + uy * y0;
        // The u test runs first and returns early, so v and w are computed only when u is already
        // inside [min, max].
        if (u < min || u > max) {
            return false;
        }
        final double v = vx * x0 + vy * y0;
        if (v < min || v > max) {
            return false;
        }
        final double w = total - u - v;
        return !(w < min) && !(w > max);
    }

    public static RectangleF boundingBox(PointF p1, PointF p2, PointF p3) {
        float xMin = Math.min(p1.getX(), p2.getX());
        float xMax = Math.max(p1.getX(), p2.getX());
        // Because xMin <= xMax, p3 can't be both below xMin and above xMax, so else-if covers
        // every case. For example, x values 2, 5 and 1 give xMin 1 and xMax 5.
        if (xMin > p3.getX()) {
            xMin = p3.getX();
        } else if (xMax < p3.getX()) {
            xMax = p3.getX();
        }
        float yMin = Math.min(p1.getY(), p2.getY());
        float yMax = Math.max(p1.getY(), p2.getY());
        if (yMin > p3.getY()) {
            yMin = p3.getY();
        } else if (yMax < p3.getY()) {
            yMax = p3.getY();
        }
        return new RectangleF(xMin, yMin, xMax - xMin, yMax - yMin);
    }

    /**
     * Intersects the circle of radius r centred at (cx, cy) with the infinite line through (x1,y1)
     * and (x2,y2), not just the segment between them. It returns null when they miss, one point
     * when the line is tangent, and two points otherwise.
     */
    public static PointF[] circleIntersections(float r, float cx, float cy, float x1, float y1, float x2, float y2) {
        float x10 = x1 - cx;
        float x20 = x2 - cx;
        float y10 = y1 - cy;
        float y20 = y2 - cy;
        float dx = x20 - x10;
        float dy = y20 - y10;
        float dr2 = dx * dx + dy * dy;
        // The points are shifted so the centre sits at the origin, and D is the 2D cross product
        // of the shifted endpoints. For r=1, centre (0,0) and points (-2,0),(2,0): dr2=16, D=0,
        // discriminant=16, giving (1,0) and (-1,0).
        float D = x10 * y20 - x20 * y10;
        float discriminant = r * r * dr2 - D * D;
        if (discriminant < 0) {
            return null;
        }
        float sqrt = (float) Math.sqrt(discriminant);
        // sgn treats dy = 0 as positive, so for horizontal lines the x offsets still split into
        // plus and minus.
        float sgn = dy < 0 ? -1 : 1;
        float px1 = (D * dy + sgn * dx * sqrt) / dr2 + cx;
        float px2 = (D * dy - sgn * dx * sqrt) / dr2 + cx;
        float py1 = (-D * dx + Math.abs(dy) * sqrt) / dr2 + cy;
        float py2 = (-D * dx - Math.abs(dy) * sqrt) / dr2 + cy;
        // The discriminant must equal zero exactly to yield one point, so a near-tangent line
        // rounded in float can still return two almost equal points.
        return discriminant == 0 ? new PointF[]{new PointF(px1, py1)} : new PointF[]{new PointF(px1, py1), new PointF(px2, py2)};
    }

    /**
     * Bernstein form with weights (1-t)², 2t(1-t) and t². t=0 gives P0, t=1 gives P2, and t=0.5
     * gives 0.25·P0+0.5·P1+0.25·P2.
     */
    public static PointF quadraticBezierPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float omt = 1 - t;
        float omt2 = omt * omt;
        float t2 = t * t;
        PointF point = new PointF();
        point.setX(omt2 * x0 + 2 * omt * t * x1 + t2 * x2);
        point.setY(omt2 * y0 + 2 * omt * t * y1 + t2 * y2);
        return point;
    }

    /**
     * Cubic Bernstein weights (1-t)³, 3t(1-t)², 3t²(1-t) and t³. At t=0.5 they are 1/8, 3/8, 3/8
     * and 1/8.
     */
    public static PointF cubicBezierPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float omt = 1 - t;
        float omt3 = omt * omt * omt;
        float t3 = t * t * t;
        PointF point = new PointF();
        point.setX(omt3 * x0 + 3 * t * omt * omt * x1 + 3 * t * t * omt * x2 + t3 * x3);
        point.setY(omt3 * y0 + 3 * t * omt * omt * y1 + 3 * t * t * omt * y2 + t3 * y3);
        return point;
    }

    /**
     * Returns null when there is no real root, one root when the discriminant is exactly zero, and
     * two roots otherwise. The + root comes first: A=1, B=-3, C=2 gives [2, 1].
     */
    public static double[] solveQuadratic(double A, double B, double C) {
        double discriminant = B * B - 4 * A * C;
        if (discriminant < 0) {
            return null;
        }
        if (discriminant == 0) {
            return new double[]{-B / (2 * A)};
        }
        double sqrt = Math.sqrt(discriminant);
        return new double[]{(-B + sqrt) / (2 * A), (-B - sqrt) / (2 * A)};
    }

    /**
     * Moves a point along the line by the given distance, towards the other point for
     * positive distances and away from it for negative ones.
     */
    public static PointF offsetPointOnCurve(CurveSegment segment, PointF point, PointF otherPoint, float offset) {
        // A zero offset returns a new copy of point rather than point itself.
        if (offset == 0) {
            return new PointF(point.getX(), point.getY());
        }
        // A vertical segment has no finite slope, so it moves straight along y, with the sign
        // picked by where otherPoint lies.
        if (segment.isVertical()) {
            if (otherPoint.getY() > point.getY()) {
                return new PointF(point.getX(), point.getY() + offset);
            } else {
                return new PointF(point.getX(), point.getY() - offset);
            }
        } else {
            // Reads the segment as the line A·x + B·y + C = 0, rewritten as y = slope·x +
            // intercept.
            final double slope = -segment.coefficientA / segment.coefficientB;
            final double intercept = -segment.coefficientC / segment.coefficientB;
            // These are the coefficients of the quadratic in x for where that line meets a circle
            // of radius |offset| around point. Both roots are computed, and x0 holds the + root
            // (the larger, since A > 0), while y0 also holds an x value, the - root.
            final double A = slope * slope + 1;
            final double B = 2 * slope * (intercept - point.getY()) - 2 * point.getX();
            final double C = Math.sqrt(B * B - 4 * A * ((intercept - point.getY()) * (intercept - point.getY()) + point.getX() * point.getX() - offset * offset));
            final double x0 = (-B + C) / (2 * A);
            final double y0 = (-B - C) / (2 * A);
            final double x;
            // The root is chosen so that positive offsets land on otherPoint's side of point along
            // x and negative offsets land on the opposite side. y is then rebuilt from the line
            // equation.
            if (point.getX() < otherPoint.getX()) {
                if (offset > 0) {
                    x = point.getX() < x0 ? x0 : y0;
                } else {
                    x = point.getX() < x0 ? y0 : x0;
                }
            } else {
                if (offset > 0) {
                    x = point.getX() > x0 ? x0 : y0;
                } else {
                    x = point.getX() > x0 ? y0 : x0;
                }
            }
            return new PointF((float) x, (float) (slope * x + intercept));
        }
    }

    public static PointF transformPoint(PointF point, MatrixTransform2 matrix) {
        final float[] result = new float[2];
        // The matrix is turned into a java.awt AffineTransform on each call, and one point is
        // mapped from the source array into result.
        matrix.toAffineTransform().transform(new float[]{point.getX(), point.getY()}, 0, result, 0, 1);
        return new PointF(result[0], result[1]);
    }

}
