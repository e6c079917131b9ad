/*
 * Static helpers that turn path geometry into point lists and map a charset byte to a text
 * decoder. collectPoints walks a Subpath's segments in order and asks segmentPoints for the points
 * of each one. Bezier segments are first sampled by flatten, which evaluates cubicPoint along
 * every curve, while line and four-point segments pass their points straight through. All of these
 * results go through TopologyRasterizer.toPoints. getEncoding stands apart from the geometry
 * helpers, and the private constructor prevents instantiation.
 */
package com.belvovio.comparison.internal.core.shared.graphics.impl.rendering;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.core.shared.graphics.PointF;
import com.belvovio.comparison.internal.core.shared.graphics.impl.charsets.Encodings;
import com.belvovio.comparison.internal.core.shared.graphics.impl.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.geometry.TopologyRasterizer;
import com.belvovio.comparison.internal.core.shared.graphics.impl.imaging3.Segment;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Subpath;
import com.belvovio.comparison.internal.core.shared.graphics.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.shared.graphics.impl.segments.BezierSegment;
import com.belvovio.comparison.internal.core.shared.graphics.impl.segments.LineSegment;
import com.belvovio.comparison.internal.core.shared.graphics.impl.segments.QuadPoints;
import com.belvovio.comparison.internal.core.shared.graphics.impl.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class ContextFactory {
    private ContextFactory() {
    }

    // Point on a cubic Bezier curve at parameter t
    private static PointF cubicPoint(double t, PointF start, PointF control1, PointF control2, PointF end) {
        PointF result = new PointF();
        double t3 = t * t * t;
        double t2 = t * t;
        double u = 1.0d - t;
        double u3 = u * u * u;
        double u2 = u * u;
        // Uses the Bernstein form u^3 P0 + 3u^2 t P1 + 3u t^2 P2 + t^3 P3 with u = 1 - t, so t = 0
        // gives start and t = 1 gives end. It is computed in double and narrowed to float.
        result.setX((float) ((u3 * start.getX()) + (3.0d * u2 * t * control1.getX()) + (3.0d * u * t2 * control2.getX()) + (t3 * end.getX())));
        result.setY((float) ((u3 * start.getY()) + (3.0d * u2 * t * control1.getY()) + (3.0d * u * t2 * control2.getY()) + (t3 * end.getY())));
        return result;
    }

    /**
     * Samples a chain of cubic curves that share endpoints into a flat PointF array. The input is
     * one start point followed by three points per curve.
     */
    public static PointF[] flatten(PointF[] points) {
        // The length must be 3n+1, so 4 points make one curve and 7 make two. Lengths 0, 2 and 5
        // throw. A single point passes but yields an empty array, because no curve is sampled.
        if ((points.length - 1) % 3 != 0) {
            throw new ArgumentException2(StringUtils.concat(new String[]{"The number of points is not correct, count= ", NumberParser.format(points.length), " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point."}));
        }
        int curveCount = (points.length - 1) / 3;
        ItemList result = new ItemList();
        // The inputs are cloned, so moving anchor forward at the end of each curve never writes
        // into the caller's array.
        PointF anchor = points[0].deepClone();
        int pointIndex = 1;
        for (int curve = 0; curve < curveCount; curve++) {
            PointF controlPoint1 = points[pointIndex].deepClone();
            int pointIndex2 = pointIndex + 1;
            PointF controlPoint2 = points[pointIndex2].deepClone();
            int pointIndex3 = pointIndex2 + 1;
            PointF endPoint = points[pointIndex3].deepClone();
            // pointIndex ends three places further on, at the next curve's first control point,
            // because each curve's start is the previous curve's end.
            pointIndex = pointIndex3 + 1;
            // short curves are sampled coarser than long ones
            double step = 0.1d;
            // The total length of the three control-polygon legs sets the density: below 100 a
            // curve gets about 11 samples, and at 100 or more about 101. For example, three legs
            // of 30 total 90 and use step 0.1.
            if (distance(anchor, controlPoint1) + distance(controlPoint1, controlPoint2) + distance(controlPoint2, endPoint) >= 100.0d) {
                step = 0.01d;
            }
            // Looping while t < 1 + step, rather than t <= 1, keeps a sample near t = 1 despite
            // rounding in the repeated addition. The point where two curves join is emitted twice,
            // as one curve's last sample and the next curve's first.
            for (double t = 0.0d; t < 1.0d + step; t += step) {
                result.addItem(cubicPoint(t, anchor, controlPoint1, controlPoint2, endPoint));
            }
            // The end point becomes the start of the next curve.
            endPoint.copyTo(anchor);
        }
        return (PointF[]) result.toArray(new PointF[0]);
    }

    /**
     * Concatenates the points of every segment in order. Segments of unrecognised types add
     * nothing.
     */
    public static Point2[] collectPoints(Subpath subPath) {
        ItemList results = new ItemList();
        Segment[] segs = subPath.getSegments();
        for (int i = 0; i < segs.length; i++) {
            results.addRange(segmentPoints(segs[i]));
        }
        return (Point2[]) results.toArray(new Point2[0]);
    }

    private static Point2[] segmentPoints(Segment segment) {
        // The checks run Bezier first, then line, then four-point, and the first match wins. Only
        // Bezier points are flattened; the other two kinds are converted as given.
        BezierSegment bezierSegment = TypeUtils.as(segment, BezierSegment.class);
        if (bezierSegment != null) {
            return TopologyRasterizer.toPoints(flatten(bezierSegment.getPoints()));
        }
        LineSegment lineSegment = TypeUtils.as(segment, LineSegment.class);
        if (lineSegment != null) {
            return TopologyRasterizer.toPoints(lineSegment.getPoints());
        }
        QuadPoints quadSegment = TypeUtils.as(segment, QuadPoints.class);
        if (quadSegment != null) {
            return TopologyRasterizer.toPoints(new PointF[]{quadSegment.getPoint1(), quadSegment.getPoint2(), quadSegment.getPoint3(), quadSegment.getPoint4()});
        }
        // Any other segment type yields an empty array rather than an error.
        return new Point2[0];
    }

    /**
     * Euclidean distance in double, used only to size the sampling step in flatten.
     */
    private static double distance(PointF p1, PointF p2) {
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        return MathUtils.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Maps a signed charset byte to a decoder. Most listed values select a numeric code page, 2
     * and 77 select named encodings, and any value not listed throws ArgumentOutOfRangeException2
     * naming charset.
     */
    public static AsciiDecoder getEncoding(byte charset) {
        // Java bytes are signed, so case -128 matches the unsigned byte 128 and -1 matches 255.
        switch (charset) {
            case -128:
                return Encodings.fromCodePage(932);
            case -127:
                return Encodings.fromCodePage(949);
            case -126:
                return Encodings.fromCodePage(1361);
            case -122:
                return Encodings.fromCodePage(936);
            case -120:
                return Encodings.fromCodePage(950);
            case -95:
                return Encodings.fromCodePage(1253);
            case -94:
                return Encodings.fromCodePage(1254);
            case -93:
                return Encodings.fromCodePage(1258);
            case -79:
                return Encodings.fromCodePage(1255);
            case -78:
            // -78 and -70 share code page 1256.
            case -70:
                return Encodings.fromCodePage(1256);
            case -52:
                return Encodings.fromCodePage(1251);
            case -34:
                return Encodings.fromCodePage(874);
            // -18, 0 and 1 all fall through to code page 1250.
            case -18:
            case 0:
            case 1:
                return Encodings.fromCodePage(1250);
            case -1:
                return Encodings.fromCodePage(437);
            case 2:
                return Encodings.fromName("iso-8859-1");
            case 77:
                return Encodings.fromName("macintosh");
            default:
                throw new ArgumentOutOfRangeException2("charset", Byte.valueOf(charset), null);
        }
    }
}
