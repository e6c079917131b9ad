package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.raster.codec.PointF;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;

/**
 * Static 2D helpers. Angles are in degrees unless noted.
 */
final public class GeometryUtils
{
    public static double angleOfLine(double x1, double y1, double x2, double y2)
    {
        // Uses y1 - y2 so angles grow counterclockwise when y points down. The factor is 180/π.
        // Example: (0,0) to (1,-1) gives 45.
        return MathUtils.atan2(y1 - y2, x2 - x1) * 57.29577951308232;
    }

    /**
     * Tests segment rota1-rota2 against rota3-rota4. An empty holder means no intersection.
     */
    public static ValueHolder<PointF> segmentIntersection(PointF rota1, PointF rota2, PointF rota3, PointF rota4)
    {
        double dy13 = rota1.getY() - rota3.getY();
        double dx43 = rota4.getX() - rota3.getX();
        double dx13 = rota1.getX() - rota3.getX();
        double dy43 = rota4.getY() - rota3.getY();
        double dx21 = rota2.getX() - rota1.getX();
        double dy21 = rota2.getY() - rota1.getY();
        double denom = dx21 * dy43 - dy21 * dx43;
        double numera = dy13 * dx43 - dx13 * dy43;

        // isEqual's tolerance is Double.MIN_VALUE, so only an exact zero counts as parallel.
        if (isEqual(denom, 0))
        {
            if (isEqual(numera, 0))
            {
                // The segments are superimposed.
                if (rota1.getX() >= rota3.getX() && rota1.getX() <= rota4.getX())
                {
                    return new ValueHolder<PointF>(rota1.copy());
                }
                else if (rota3.getX() >= rota1.getX() && rota3.getX() <= rota2.getX())
                {
                    return new ValueHolder<PointF>(rota3.copy());
                }
                else
                {
                    return new ValueHolder<PointF>();
                }
            }
            // Parallel segments
            return new ValueHolder<PointF>();
        }

        // Is the intersection along the segments
        double mua = MathUtils.round(numera / denom, 14);
        if (mua < 0 || mua > 1)
        {
            return new ValueHolder<PointF>();
        }
        // mub is the same test along rota3-rota4.
        double mub = MathUtils.round((dy13 * dx21 - dx13 * dy21) / denom, 14);
        if (mub < 0 || mub > 1)
        {
            return new ValueHolder<PointF>();
        }

        // Return the ' rota1' intersection point
        return new ValueHolder<PointF>(new PointF(
            (float)(rota1.getX() + mua * dx21),
            (float)(rota1.getY() + mua * dy21)));
    }

    /**
     * nearestPoint needs at least one element, and slot 0 receives the closest point on the
     * segment. Returns the distance.
     */
    public static double pointToSegmentDistance(PointF pt, PointF lineStart, PointF lineEnd, PointF[] nearestPoint)
    {

        float dx = lineEnd.getX() - lineStart.getX();
        float dy = lineEnd.getY() - lineStart.getY();

        if (isEqual(dx, 0) && isEqual(dy, 0))
        {
            // It's a point not a line segment.
            nearestPoint[0] = new PointF(lineStart.getX(), lineStart.getY());
            dx = pt.getX() - lineStart.getX();
            dy = pt.getY() - lineStart.getY();
            return MathUtils.sqrt(dx * dx + dy * dy);
        }

        // Calculate the t that minimizes the distance.
        float t = ((pt.getX() - lineStart.getX()) * dx + (pt.getY() - lineStart.getY()) * dy) / (dx * dx + dy * dy);

        // See if this represents one of the segment's
        // end points or a point in the middle.
        if (t < 0)
        {
            nearestPoint[0] = new PointF(lineStart.getX(), lineStart.getY());
            dx = pt.getX() - lineStart.getX();
            dy = pt.getY() - lineStart.getY();
        }
        else if (t > 1)
        {
            nearestPoint[0] = new PointF(lineEnd.getX(), lineEnd.getY());
            dx = pt.getX() - lineEnd.getX();
            dy = pt.getY() - lineEnd.getY();
        }
        else
        {
            nearestPoint[0] = new PointF(lineStart.getX() + t * dx, lineStart.getY() + t * dy);
            dx = pt.getX() - nearestPoint[0].getX();
            dy = pt.getY() - nearestPoint[0].getY();
        }

        return MathUtils.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns start, one side point, the edge point opposite the angle, then the other side point.
     */
    public static PointF[] arcPoints(double angle, double w, double h, PointF start)
    {
        PointF vertexEnd = projectToEdge(angle + 180d, w, h).copy();
        double length = distance(start.getX(), start.getY(), vertexEnd.getX(), vertexEnd.getY()) / 2;
        // point on -90 deg of line at half length
        PointF vertexP1 = offsetPoint(start.getX(), start.getY(), vertexEnd.getX(), vertexEnd.getY(), 0.5d, length).copy();
        PointF vertexP2 = offsetPoint(start.getX(), start.getY(), vertexEnd.getX(), vertexEnd.getY(), 0.5d, -length).copy();
        return new PointF[] { start, vertexP1, vertexEnd, vertexP2 };
    }

    public static double distance(double x1, double y1, double x2, double y2)
    {
        return MathUtils.sqrt(MathUtils.pow(x2 - x1, 2) + MathUtils.pow(y2 - y1, 2));
    }

    /// <summary>
    /// Projects the to edge.
    /// </summary>
    /// <param name="angle">The angle (in degress).</param>
    /// <param name="w">The width of the bounding rect.</param>
    /// <param name="h">The height of the bounding rect.</param>
    /// <returns>point projected to the edge of a rectangle</returns>
    public static PointF projectToEdge(double angle, double w, double h)
    {
        PointF center = new PointF((float)(w / 2d), (float)(h / 2d));
        // Starts on the left edge when the angle points left (negative cosine), else the right edge, then sets y from the
        // tangent. Example: w=100, h=50, angle 45 gives y=-25, which is clipped to the top line at
        // (75,0).
        PointF vertexEnd = new PointF((float)(MathUtils.cos(0.017453292519943295 * angle) < 0 ? 0d : w), (float)(h / 2d));
        // The factor is π/180. Angles are not normalized to -180..180 first.
        vertexEnd.setY((float)(h / 2d - MathUtils.tan(0.017453292519943295 * angle) * (vertexEnd.getX() - center.getX())));

        // check top and bottom lines
        if (vertexEnd.getY() < 0)
        {
            lineIntersection(center.copy(),
                vertexEnd.copy(),
                new PointF(0, 0),
                new PointF((float)w, 0)).copyTo(vertexEnd);
        }
        else if (vertexEnd.getY() > h)
        {
            lineIntersection(center.copy(),
                vertexEnd.copy(),
                new PointF(0, (float)h),
                new PointF((float)w, (float)h)).copyTo(vertexEnd);
        }

        return vertexEnd;
    }


    public static PointF offsetPoint(double x1, double y1, double x2, double y2, double at, double offset)
    {
        double x = ((x2 - x1) * at) + x1;
        double y = ((y2 - y1) * at) + y1;
        // Translate is the angle to translate along
        double translate = MathUtils.atan2(y1 - y2, x1 - x2) + 1.5707963267948966;

        return new PointF(
            (float)(x + MathUtils.cos(translate) * offset),
            (float)(y + MathUtils.sin(translate) * offset));
    }

    public static boolean isEqual(double first, double second)
    {
        // A difference below Double.MIN_VALUE is only exactly zero, so this is exact equality. NaN
        // never matches.
        return isEqualWithin(first, second, Double.MIN_VALUE);
    }

    public static boolean isEqualWithin(double first, double second, double epsilon)
    {
        return MathUtils.abs(first - second) < epsilon;
    }

    public static PointF lineIntersection(PointF p1, PointF p2, PointF p3, PointF p4)
    {
        double a1 = p2.getY() - p1.getY();
        double b1 = p1.getX() - p2.getX();
        double a2 = p4.getY() - p3.getY();
        double b2 = p3.getX() - p4.getX();
        double delta = a1 * b2 - a2 * b1;

        //if lines are parallel
        if (MathUtils.abs(delta) <= Double.MIN_VALUE)
        {
            return new PointF(Float.NaN, Float.NaN);
        }

        // Writes each line as a*x + b*y = c and solves by Cramer's rule. The lines are infinite,
        // not segments.
        double c1 = a1 * p1.getX() + b1 * p1.getY();
        double c2 = a2 * p3.getX() + b2 * p3.getY();
        return new PointF(
            (float)((b2 * c1 - b1 * c2) / delta),
            (float)((a1 * c2 - a2 * c1) / delta));
    }
}
