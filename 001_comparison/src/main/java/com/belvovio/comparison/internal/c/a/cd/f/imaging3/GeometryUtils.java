/*
 * Static geometry helpers for rounding, distances, angle conversion, midpoints, bounding boxes and
 * rotation along an ellipse. The bounds methods scan points for their extremes and build an
 * integer Rect or a float Sequence, and unionRectangles merges Sequence rectangles into one.
 * rotatePoint combines distance, midpoint, toRadians and the private angleBetween to place a point
 * on an ellipse centred between two source points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.FloatPoint;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ItemAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class GeometryUtils
{
    public static long roundUpToFour(long value)
    {
        // Rounds up to the next multiple of four; add is 4 only when value already divides by 4,
        // and then value is left as is. Example: 10 gives remainder 2 and add 2, so 12, while 8
        // stays 8.
        long remainder = value % 4;
        long add = 4 - remainder;
        long result = value;
        if (add != 4)
        {
            result += add;
        }
        return result;
    }

    public static double distance(final FloatPoint point0, final FloatPoint point1)
    {
        double xDiff = point0.getX() - point1.getX();
        double yDiff = point0.getY() - point1.getY();

        // Euclidean distance, taken from the squared differences on each axis.
        return MathUtils.sqrt(
            MathUtils.pow(xDiff, 2) +
            MathUtils.pow(yDiff, 2));
    }

    public static double toRadians(final double degrees)
    {
        // The factor is pi divided by 180, so 180 degrees gives pi.
        return 1.7453292519943295E-002d * degrees;
    }

    public static double toDegrees(final double radians)
    {
        // The factor is 180 divided by pi, the inverse of the toRadians factor.
        return 57.29577951308232d * radians;
    }

    public static FloatPoint midpoint(FloatPoint point0, FloatPoint point1)
    {
        return new FloatPoint((point0.getX() + point1.getX()) / 2, (
            point0.getY() + point1.getY()) / 2);
    }

    public static Rect boundsOfPoints(Point2[] points)
    {
        if (points == null)
        {
            throw new ArgumentNullException2("points");
        }

        if (points.length == 0)
        {
            // An empty array gives Rect.getEmpty instead of a rectangle built from the starting
            // sentinel values.
            return Rect.getEmpty();
        }

        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        // The four checks are independent, so one point can set both a minimum and a maximum.
        // Example: (1,5) and (4,2) give left 1, right 4, top 2 and bottom 5.
        for (Point2 point : points)
        {
            if (point.getX() < left)
            {
                left = point.getX();
            }

            if (point.getX() > right)
            {
                right = point.getX();
            }

            if (point.getY() > bottom)
            {
                bottom = point.getY();
            }

            if (point.getY() < top)
            {
                top = point.getY();
            }
        }

        return Rect.fromLTRB(left, top, right, bottom);
    }

    public static Rect boundsOfPointArrays(ItemList<Point2[]> pathPoints)
    {
        if (pathPoints != null && !pathPoints.isEmpty())
        {
            // Minima and maxima are seeded from the first point of the first array and kept in
            // one-element arrays so the anonymous class below can update them.
            final int[] minX = {pathPoints.get_Item(0)[0].getX()};
            final int[] minY = {pathPoints.get_Item(0)[0].getY()};
            final int[] maxX = {minX[0]};
            final int[] maxY = {minY[0]};

            pathPoints.forEach(new ItemAction<Point2[]>()
            {
                public void accept(Point2[] points)
                {
                    for (Point2 p : points)
                    {
                        Point2 point = p.copy();

                        // The else branch is enough because the bounds start at a real point, so
                        // no coordinate can fall below the minimum and above the maximum at the
                        // same time.
                        if (minX[0] > point.getX())
                        {
                            minX[0] = point.getX();
                        }
                        else if (maxX[0] < point.getX())
                        {
                            maxX[0] = point.getX();
                        }

                        if (minY[0] > point.getY())
                        {
                            minY[0] = point.getY();
                        }
                        else if (maxY[0] < point.getY())
                        {
                            maxY[0] = point.getY();
                        }

                    }
                }

                @Override
                public void invoke(Object point)
                {
                    // Bridges the untyped callback to accept by casting each list item to a Point2
                    // array.
                    this.accept((Point2[]) point);
                }
            });

            // Width and height are the spans between the extremes. Example: points (2,3) and (5,1)
            // give Rect(2, 1, 3, 2).
            return new Rect(minX[0], minY[0], maxX[0] - minX[0], maxY[0] - minY[0]);
        }

        return Rect.getEmpty();
    }

    public static Sequence boundsOfFloatPoints(FloatPoint[] points)
    {
        if (points == null)
        {
            throw new ArgumentNullException2("points");
        }

        if (points.length == 0)
        {
            return Sequence.getEmpty();
        }

        float left = Float.MAX_VALUE;
        // The negated maximum is the lowest float; Float.MIN_VALUE is the smallest positive value
        // and would give wrong bounds for negative coordinates.
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        for (FloatPoint point : points)
        {
            if (point.getX() < left)
            {
                left = point.getX();
            }

            if (point.getX() > right)
            {
                right = point.getX();
            }

            if (point.getY() > bottom)
            {
                bottom = point.getY();
            }

            if (point.getY() < top)
            {
                top = point.getY();
            }
        }

        return Sequence.fromLTRB(left, top, right, bottom);
    }

    public static Sequence unionRectangles(Sequence[] rectangles)
    {
        if (rectangles == null)
        {
            throw new ArgumentNullException2("rectangles");
        }

        Sequence result = Sequence.getEmpty();
        for (Sequence rectangle : rectangles)
        {
            // Empty rectangles are skipped, so an all-empty or zero-length array returns an empty
            // result.
            if (!rectangle.isEmpty())
            {
                if (result.isEmpty())
                {
                    // The first non-empty rectangle is copied into result and later ones are
                    // merged by union and copied back, so the one result object is updated in
                    // place and returned.
                    rectangle.copyTo(result);
                }
                else
                {
                    Sequence newResult = Sequence.union(rectangle, result);
                    newResult.copyTo(result);
                }
            }
        }

        return result;
    }

    /// <summary>
    /// Rotates the point around an axis.
    /// </summary>
    /// <param name="point">The point.</param>
    /// <param name="src">The first source point.</param>
    /// <param name="dest">The second source point.</param>
    /// <param name="angle">The angle.</param>
    /// <returns>The rotated point.</returns>
    public static FloatPoint rotatePoint(final FloatPoint point, final FloatPoint src, final FloatPoint dest,
                                         final double angle)
    {
        double srcDistance = distance(point, src);
        double endDistance = distance(point, dest);

        // a and b are the horizontal and vertical radii: half the distance from point to src and
        // half the distance from point to dest.
        double a = srcDistance / 2;
        double b = endDistance / 2;

        // The angle argument is in degrees and is added to the angle from point to src; the
        // ellipse is centred on the midpoint of src and dest.
        double radians = angleBetween(point, src, srcDistance, endDistance) + toRadians(angle);
        FloatPoint middle = midpoint(dest, src);

        return new FloatPoint(
            (float) (a * com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.cos(radians) + middle.getX()),
            (float) (b * MathUtils.sin(radians) + middle.getY()));
    }

    /// <summary>
    /// Calculates the angle in radians.
    /// </summary>
    /// <param name="src">The source point.</param>
    /// <param name="dest">The destination point.</param>
    /// <param name="srcDistance">The source distance.</param>
    /// <param name="endDistance">The end distance.</param>
    private static double angleBetween(final FloatPoint src, final FloatPoint dest, double srcDistance,
                                       double endDistance)
    {
        double angle = 0;
        // Returns 0 when dest lies directly to the right of src at the same height, or when either
        // distance is zero, negative or NaN, which also keeps the division below from using a zero
        // divisor.
        if ((src.getX() < dest.getX()) && (src.getY() == dest.getY()) || !(srcDistance > 0) || !(endDistance > 0))
        {
            return angle;
        }

        // srcDistance is the distance between this method's src and dest as rotatePoint passes it;
        // when dest lies left of src the arcsine is mirrored. Example: src (0,0) and dest (-1,1)
        // give asin(1/1.414) = pi/4, then pi - pi/4 = 3pi/4.
        angle = MathUtils.asin((dest.getY() - src.getY()) / srcDistance);
        if (dest.getX() < src.getX())
        {
            angle = Math.PI - angle;
        }

        return angle;
    }

    private GeometryUtils()
    {
    }
}
