package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.PointF;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Geometry math utilities for angle conversions and comparisons.
 */
public class GeometryUtils {

    /**
     * Converts degrees to radians.
     *
     * @param degrees the degrees
     * @return the calculated result
     */
    public static double toRadians(double degrees) {
        return (Math.PI / 180) * degrees;
    }

    /**
     * Converts radians to degrees.
     *
     * @param radians the radians
     * @return the calculated result
     */
    public static double toDegrees(double radians) {
        return (180 / Math.PI) * radians;
    }


    /**
     * Computes the bounding box of a set of points.
     *
     * @param points the points
     * @return the calculated result
     */
    public static Sequence boundsOf(PointF[] points) {
        if (points == null) {
            throw new ArgumentNullException2("points");
        }

        if (points.length == 0) {
            return Sequence.getEmpty();
        }

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for (PointF p : points) {
            if (p.getX() < minX) {
                minX = p.getX();
            }

            if (p.getX() > maxX) {
                maxX = p.getX();
            }

            if (p.getY() > maxY) {
                maxY = p.getY();
            }

            if (p.getY() < minY) {
                minY = p.getY();
            }
        }

        return Sequence.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    /**
     * Checks whether two double values are nearly equal.
     *
     * @param a the first value.
     * @param b the second value.
     * @return {@code true} if condition is met; otherwise {@code false}.
     */
    public static boolean nearlyEquals(double a, double b) {
        return nearlyEqualsWithTolerance(a, b, 1E-05);
    }

    /**
     * Checks whether two double values are nearly equal using a relative tolerance.
     *
     * @param a the first value.
     * @param b the second value.
     * @param tolerance the tolerance expressed as a fraction (e.g., 1.0 = 100%, 0.2 = 20%).
     * @return {@code true} if condition is met; otherwise {@code false}.
     */
    public static boolean nearlyEqualsWithTolerance(double a, double b, double tolerance) {

        double absA = MathUtils.abs(a);
        double absB = MathUtils.abs(b);
        double diff = MathUtils.abs(a - b);

        if (a == b) {
            return true;
        } else if (a == 0 || b == 0 || absA + absB < Double.MIN_NORMAL) {

            return diff < tolerance * Double.MIN_NORMAL;
        }

        return diff / MathUtils.min(absA + absB, Double.MAX_VALUE) < tolerance;
    }
}
