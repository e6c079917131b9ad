/*
 * Samples points on elliptical and circular arcs in 3D and intersects a line with a circle in 2D.
 * Each sampled point is built by computeCurvePoint from two radii, an angle in degrees and two
 * in-plane directions, then tilted and moved by a transform built from the center. sampleArc turns
 * a chord into a circle for sampleCurve, which feeds sampleCurveWithBasis, sized by
 * computeStepLength. circleLineIntersections, isWithinSweep and computeArcParameters work apart
 * from the sampling.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

public class CurveGeometry
{
    /**
     * Fixes xAxis to (1,0,0) and yAxis to (0,0,1), then passes everything else to
     * sampleCurveWithBasis; angles are in degrees.
     */
    public static HomogeneousPoint[] sampleCurve(float radiusX, float radiusY, HomogeneousPoint center, float sweepAngle, float startAngle, float tilt, QualityLevel quality)
    {
        return sampleCurveWithBasis(
                radiusX,
                radiusY,
                center,
                new HomogeneousPoint(1.0d, 0.0d, 0.0d, 1.0d),
                new HomogeneousPoint(0.0d, 0.0d, 1.0d, 1.0d),
                sweepAngle,
                startAngle,
                tilt,
                quality);
    }

    public static HomogeneousPoint[] sampleCurveWithBasis(float radiusX, float radiusY, HomogeneousPoint center,
                                                          HomogeneousPoint xAxis, HomogeneousPoint yAxis,
                                                          float sweepAngle, float startAngle, float tilt,
                                                          QualityLevel quality)
    {
        if (sweepAngle == 0 || FloatParser.isNaN(sweepAngle)
                || FloatParser.isNaN(startAngle))
        {
            return new HomogeneousPoint[0];
        }
        int extraPoint = 0;
        // A fractional sweep gets one extra slot, so the exact end point does not take the place
        // of the last regular sample. For example, 90.5° at step 1 gives floor(90.5) + 1 = 91
        // points, the last one at 90.5°.
        if (sweepAngle % 1 != 0)
        {
            extraPoint = 1;
        }
        int direction = sweepAngle < 0 ? -1 : 1;
        // The step value acts as samples per degree: the count is floor(|sweep| × value), and
        // sample i lies i / value degrees from the start, in the sweep's direction.
        float stepWidth = computeStepLength(sweepAngle, quality);
        HomogeneousPoint[] points =
                new HomogeneousPoint[TypeUtils.toInt(MathUtils.floor((double) (MathUtils.abs(sweepAngle) * stepWidth)) + extraPoint)];
        Transform2 originTransform = Transform2.fromPoint(center.getX(), center.getY(), center.getZ());
        Transform2 tiltTransform = Transform2.rotationZ(-tilt);
        // All slots but the last get evenly spaced angles. The last is set to exactly startAngle +
        // sweepAngle, so the arc ends on its true end however the count was rounded.
        for (int index = 0; index < points.length - 1; index++)
        {
            points[index] = computeCurvePoint(radiusX, radiusY,
                    originTransform, xAxis, yAxis, index / stepWidth * direction + startAngle, tiltTransform);
        }
        points[points.length - 1] = computeCurvePoint(radiusX, radiusY,
                originTransform, xAxis, yAxis, sweepAngle + startAngle, tiltTransform);
        return points;
    }

    public static float computeStepLength(float sweepAngle, QualityLevel quality)
    {
        // Sweeps of 10° or more start at one sample per degree. Shorter sweeps raise the rate so
        // |sweep| × resolution stays 10; for example, 5° gives 2, which is 10 samples 0.5° apart.
        // Medium divides by 4 and Low by 10, so 90° gives 90, 22 or 9 samples.
        float resolution = MathUtils.max(1.0f, MathUtils.abs(10.0f / sweepAngle));
        if (quality == QualityLevel.Medium)
        {
            resolution /= 4.0f;
        }
        else if (quality == QualityLevel.Low)
        {
            resolution /= 10.0f;
        }
        return resolution;
    }

    public static HomogeneousPoint[] sampleCurveSteps(float radiusX, float radiusRatio, HomogeneousPoint center,
                                                      HomogeneousPoint xAxis, HomogeneousPoint yAxis,
                                                      float startAngle, float endAngle, int stepCount)
    {
        // Both angles are normalized and rounded to whole degrees, and increment is never below 1.
        // For example, 0° to 90° with stepCount 10 gives increment 10 and points at 0, 10 up to
        // 90. If the end normalizes below the start, the array is empty.
        int startIndex = TypeUtils.castToInt(Double.valueOf(MathUtils.round((double) AngleCalculator.normalizeAngle((double) startAngle), 0)), 14);
        int endIndex = TypeUtils.castToInt(Double.valueOf(MathUtils.round((double) AngleCalculator.normalizeAngle((double) endAngle), 0)), 14);
        int increment = TypeUtils.castToInt(Double.valueOf(MathUtils.max(MathUtils.round((double) (endIndex - startIndex) / (stepCount - 1), 0), 1.0)),
                14);
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
        Transform2 transform = Transform2.fromPoint(center.getX(), center.getY(), center.getZ());
        // The bound is inclusive, but the end angle is hit only when the range divides evenly: 0°
        // to 90° with stepCount 8 rounds 90 / 7 to 13 and stops at 78.
        for (int angle = startIndex; angle <= endIndex; angle += increment)
        {
            HomogeneousPoint point = pointOnCurveWithTransform(radiusX, radiusX * radiusRatio, transform,
                    xAxis, yAxis, angle);
            points.addItem(point);
        }
        return points.toArray(new HomogeneousPoint[0]);
    }

    public static HomogeneousPoint pointOnCurve(float radiusX, float radiusRatio,
                                                HomogeneousPoint center, HomogeneousPoint xAxis, HomogeneousPoint yAxis, float angle)
    {
        float normalizedAngle = AngleCalculator.normalizeAngle((double) angle);
        return pointOnCurveWithTransform(radiusX, radiusX * radiusRatio,
                Transform2.fromPoint(center.getX(), center.getY(), center.getZ()), xAxis, yAxis, normalizedAngle);
    }

    private static HomogeneousPoint pointOnCurveWithTransform(float radiusX, float radiusY,
                                                              Transform2 originTransform,
                                                              HomogeneousPoint xAxis, HomogeneousPoint yAxis, float angle)
    {
        return computeCurvePoint(radiusX, radiusY, originTransform, xAxis, yAxis, angle,
                new Transform2());
    }

    private static HomogeneousPoint computeCurvePoint(float radiusX, float radiusY,
                                                      Transform2 originTransform,
                                                      HomogeneousPoint xAxis, HomogeneousPoint yAxis, float angle,
                                                      Transform2 tiltTransform)
    {
        HomogeneousPoint point = new HomogeneousPoint();
        // The second direction is HomogeneousPoint.cross(yAxis, xAxis), not yAxis itself. The
        // point is radiusX·cos·xAxis + radiusY·sin·that direction, with the angle converted from
        // degrees, and W is 1.
        HomogeneousPoint zAxis = HomogeneousPoint.cross(yAxis, xAxis);
        double cosine = MathUtils.cos((angle * 3.141592653589793) / 180);
        double sine = MathUtils.sin((angle * 3.141592653589793) / 180);
        point.setX((float) ((radiusX * cosine * xAxis.getX()) + (radiusY * sine * zAxis.getX())));
        point.setY((float) ((radiusX * cosine * xAxis.getY()) + (radiusY * sine * zAxis.getY())));
        point.setZ((float) ((radiusX * cosine * xAxis.getZ()) + (radiusY * sine * zAxis.getZ())));
        point.setW(1.0d);
        // The tilt goes first, while the point is still relative to the center, and the
        // center-based transform goes second; in the reverse order the tilt would act after that
        // transform.
        point.transform(tiltTransform);
        point.transform(originTransform);
        return point;
    }

    public static HomogeneousPoint[] sampleArc(HomogeneousPoint start, HomogeneousPoint end,
                                               double sweepAngle,
                                               QualityLevel quality)
    {
        // The third argument is taken as the tangent of a quarter of the included angle. radiusX
        // is then the arc's height h over the chord, distance × value / 2, and radiusY is the
        // circle radius (4h² + d²)/(8h). For example, (0,0) to (2,0) with value 1 gives h 1 and
        // radius 1, a half circle centered at (1,0).
        double includedAngle = 4 * MathUtils.atan(sweepAngle);
        double distance = HomogeneousPoint.distance(start, end);
        // Coincident end points return just end, so the later divisions by distance never see
        // zero.
        if (distance == 0)
        {
            return new HomogeneousPoint[] {  end };
        }
        double radicand = distance * MathUtils.tan(includedAngle / 4);
        double radiusX = radicand / 2;
        double radiusY = ((4 * radiusX * radiusX) + (distance * distance)) / (radiusX * 8);
        int direction = 1;
        if (sweepAngle < 0)
        {
            direction = -1;
        }
        // This is the unit vector along the chord. The center lies off the chord midpoint along
        // the perpendicular (−yDifference, xDifference), at distance dy from the midpoint.
        double xDifference =
                (double) (end.getX() - start.getX()) / distance;
        double yDifference =
                (double) (end.getY() - start.getY()) / distance;
        double dy = MathUtils
                .sqrt((radiusY * radiusY) - ((distance * distance) / 4));
        // Rounding can push radius² just below (d/2)², as for an exact half circle; the center is
        // then put on the chord.
        if (NumberUtils.isNaN(dy))
        {
            dy = 0;
        }
        double centerX = (double) (start.getX() + end.getX()) / 2
                - (direction * dy * yDifference);
        double centerY = (double) (start.getY() + end.getY()) / 2
                + (direction * dy * xDifference);
        // When |radius| < |h|, the arc is larger than a half circle, so the center moves to the
        // other side of the chord.
        if (MathUtils.abs(radiusY) < MathUtils.abs(radiusX))
        {
            centerX = (double) (start.getX() + end.getX()) / 2
                    + (direction * dy * yDifference);
            centerY = (double) (start.getY() + end.getY()) / 2
                    - (direction * dy * xDifference);
        }
        double startAngle = AngleCalculator.angleBetween(new Vector3D(centerX, centerY),
                new Vector3D(start.getX(), start.getY()));
        double endAngle = AngleCalculator.angleBetween(new Vector3D(centerX, centerY),
                new Vector3D(end.getX(), end.getY()));
        float normalizedStart = (float) startAngle;
        float normalizedEnd = (float) endAngle;
        // For a positive direction both end angles are complemented before normalizing; for a
        // negative direction the normalized sweep is complemented instead.
        if (direction > 0)
        {
            normalizedStart = AngleCalculator.complementAngle(normalizedStart);
            normalizedEnd = AngleCalculator.complementAngle(normalizedEnd);
        }
        normalizedStart = AngleCalculator.normalizeAngle(normalizedStart);
        normalizedEnd = AngleCalculator.normalizeAngle(normalizedEnd);
        double sweep = AngleCalculator.normalizeAngle(normalizedEnd - normalizedStart);
        if (direction < 0)
        {
            sweep = AngleCalculator.complementAngle((float) sweep);
        }
        HomogeneousPoint center = new HomogeneousPoint(centerX, centerY, 0.0d, 1.0d);
        float normalizedRadiusX = (float) MathUtils.abs(radiusY);
        // The sampling start is recomputed from the raw center-to-start angle, not from
        // normalizedStart. Both radii are |radius|, so the result is an untilted circle.
        startAngle = AngleCalculator.normalizeAngle(AngleCalculator.complementAngle((float) startAngle));
        return sampleCurve(normalizedRadiusX, normalizedRadiusX, center, (float) sweep, (float) startAngle,
                                  0, quality);
    }

    /**
     * Intersects the infinite line through lineStart and lineEnd with the circle at points
     * lineStart + t·(dx, dy). Here t solves dr2·t² + lineWeight·t + c = 0, c is the squared
     * distance from lineStart to center minus radius², and bigD is the discriminant. result needs
     * at least one element.
     */
    public static Cad2DPoint[] circleLineIntersections(Cad2DPoint lineStart,
                                                              Cad2DPoint lineEnd, Cad2DPoint center, double radius,
                                                              double startAngle, double endAngle, boolean[] result) {
        Cad2DPoint[] points = null;
        result[0] = false;
        double dx = lineEnd.getX() - lineStart.getX();
        double dy = lineEnd.getY() - lineStart.getY();
        double dr2 = (dx * dx) + (dy * dy);

        double lineWeight = 2
                * ((dx * (lineStart.getX() - center.getX()))
                + (dy * (lineStart.getY() - center.getY())));
        double bigD = (lineWeight * lineWeight)
                - (4
                * dr2
                * (((lineStart.getX() - center.getX()) * (lineStart.getX() - center.getX()))
                + ((lineStart.getY() - center.getY()) * (lineStart.getY() - center.getY())) - ((radius)
                * (radius))));
        // Only a non-degenerate line with two distinct roots gets points; a tangent or missing
        // line returns null. For example, (−2,0) to (2,0) through a unit circle at the origin
        // gives bigD 64 and t 0.75 and 0.25, so the points are (1,0) and (−1,0).
        if (!(dr2 <= 0.0001) && !(bigD < 0) && (bigD != 0)) {
            points = new Cad2DPoint[2];

            // t passes through float, and roots within 0.0001 of zero snap to 0. t is not limited
            // to 0..1, so points beyond the segment's ends are returned as well.
            double t = (float) ((-lineWeight + MathUtils.sqrt(bigD))
                    / (2
                    * dr2
            ));
            double minValue = .0001;

            if (MathUtils.abs(t) < minValue) {
                t = 0;
            }
            Cad2DPoint _point = new Cad2DPoint(
                    lineStart.getX() + (double) t * dx,
                    lineStart.getY() + (double) t * dy);
            double disSt1 = lineStart.distance(_point);
            double disEnd1 = lineEnd.distance(_point);
            // A point within 0.0001 of an end is replaced by that end point object and skips the
            // sweep test, which leaves result[0] unchanged.
            if (disSt1 < minValue) {
                points[0] = lineStart;
            } else if (disEnd1 < minValue) {
                points[0] = lineEnd;
            } else {
                // check that point is in the arc
                result[0] = isWithinSweep(center, _point, startAngle, endAngle);
                points[0] = _point;
            }

            t = (float) ((-lineWeight - MathUtils.sqrt(bigD))
                    / (2
                    * dr2
            ));
            if (MathUtils.abs(t) < minValue) {
                t = 0;
            }
            _point = new Cad2DPoint(
                    lineStart.getX() + (double) t * dx,
                    lineStart.getY() + (double) t * dy);
            disSt1 = lineStart.distance(_point);
            disEnd1 = lineEnd.distance(_point);
            if (disSt1 < minValue) {
                points[1] = lineStart;
            } else if (disEnd1 < minValue) {
                points[1] = lineEnd;
            } else {
                // check that point is in the arc
                result[0] = result[0] || isWithinSweep(center, _point, startAngle, endAngle);
                points[1] = _point;
            }
        }
        return points;
    }

    /**
     * ang is the angle, in radians, from +x to the center-to-point vector. It passes when it lies
     * between startAngle + endAngle, with 0.0001 tolerance, and startAngle. endAngle thus acts as
     * a signed extent: start 0 with end −π/2 accepts angles from −π/2 to 0.
     */
    private static boolean isWithinSweep(Cad2DPoint center, Cad2DPoint point, double startAngle,
                                         double endAngle) {
        Cad2DPoint item2 = new Cad2DPoint(1.0d, 0.0d);
        Cad2DPoint item1 = new Cad2DPoint(point.getX() - center.getX(),
                point.getY() - center.getY());
        double dp = (item2.getX() * item1.getX()) + (item2.getY() * item1.getY());
        double detV = (item2.getX() * item1.getY()) - (item2.getY() * item1.getX());

        double ang = MathUtils.atan2(detV, dp);
        double sweep = startAngle + endAngle;
        double epsilon = .0001;
        return ((ang > sweep) || (MathUtils.abs(ang - sweep) <= epsilon)) && (ang <= startAngle);
    }

    /**
     * Returns {included angle in radians, radius} using sampleArc's formulas. Delta 1 over a chord
     * of length 2 gives {π, 1}, and delta −1 gives {−π, −1}.
     */
    public static double[] computeArcParameters(double delta,
                                                       Point2D2 start, Point2D2 end) {
        double ang = 4 * MathUtils.atan(delta);
        double dis = start.distance(end);

        double dis1 = dis
                * MathUtils.tan(ang / 4);

        double radius = dis1 / 2;
        double Yo = ((4 * radius * radius) + (dis * dis)) / (radius * 8);

        return new double[] { ang, Yo };
    }
}
