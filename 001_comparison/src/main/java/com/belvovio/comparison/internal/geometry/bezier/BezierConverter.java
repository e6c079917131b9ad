/*
 * Builds cubic Bézier control-point sets from three kinds of input: a circular or elliptical arc,
 * power-basis cubic coefficients, and B-spline knots with weighted control points. Arcs are cut
 * into pieces of at most π/4, and each piece is built on the unit circle, then rotated, scaled and
 * moved to the centre with PointMath. For spline degrees other than 1 and 2, fitBeziers first
 * turns the spline into rational cubic segments in bezierSegmentsFromSpline, then sampleToPatches
 * samples each segment through evaluateSegment and splits the samples into six patches. All
 * methods are static and share no state.
 */
package com.belvovio.comparison.internal.geometry.bezier;

import com.belvovio.comparison.internal.core.graphics.drawing.geometry.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry4.Vector4D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;

public class BezierConverter {
    private static final double NINETY_DEG_ROT = Math.PI / 2d;
    /**
     * Largest sweep of one arc piece; a full circle therefore becomes eight pieces.
     */
    private static final double FORTY_FIVE_DEG_ROT = NINETY_DEG_ROT / 2d;

    /**
     * Uses the centre-to-dragPos distance as both axes, so the arc is circular; only the direction
     * of angPos matters, not its distance.
     */
    public static HomogeneousPoint[][] arcToBeziers(HomogeneousPoint Centre, HomogeneousPoint dragPos, HomogeneousPoint angPos) {
        double rad = PointMath.distanceBetween(Centre, dragPos);
        return arcSegments(Centre, dragPos, angPos, rad, rad);
    }

    /**
     * Returns one four-point cubic per piece, running counterclockwise from the direction of
     * dragPoint to the direction of angPosition, on an ellipse with half-axes xAxis and yAxis
     * along x and y.
     */
    public static HomogeneousPoint[][] arcSegments(HomogeneousPoint centre, HomogeneousPoint dragPoint, HomogeneousPoint angPosition, double xAxis, double yAxis) {
        ItemList<HomogeneousPoint[]> Segs = new ItemList<>();
        double st = 0;
        double equalAngle = 2d * Math.PI;
        double startAngle = PointMath.angleBetween(centre, dragPoint);
        double endAngle = PointMath.angleBetween(centre, angPosition);
        double sweepAngle;
        // Equal angles mean a full turn; otherwise the sweep wraps through 2π, e.g. start 3π/2 and
        // end π/2 give 2π − π = π.
        if (startAngle == endAngle) {
            sweepAngle = equalAngle;
        } else if (endAngle > startAngle) {
            sweepAngle = endAngle - startAngle;
        } else {
            sweepAngle = equalAngle - (startAngle - endAngle);
        }

        // Example: a sweep of π/2 + 0.1 gives ceil(2.127) = 3 pieces.
        int arcSegs = TypeUtils.toInt(MathUtils.ceiling(sweepAngle / FORTY_FIVE_DEG_ROT));
        while (st < arcSegs) {
            double eta;
            // Only the last piece takes the remainder; for the sweep above it is (π/2 + 0.1) −
            // 2·π/4 = 0.1, and an exact multiple of π/4 leaves a full π/4.
            if (st == (arcSegs - 1)) {
                eta = sweepAngle - (FORTY_FIVE_DEG_ROT * (st));
            } else {
                eta = FORTY_FIVE_DEG_ROT;
            }

            HomogeneousPoint P0 = new HomogeneousPoint(1d, 0d, 0d);
            // Handle length for a unit-circle arc of angle eta; for eta = π/4 it is 4·tan(π/16)/3
            // ≈ 0.2652.
            double _KL = 4d * MathUtils.tan(eta / 4d) / 3d;
            HomogeneousPoint P1 = new HomogeneousPoint(1, _KL, 0);
            // P2 is P3 moved back along the arc's tangent by _KL: sinfi holds its x, cos +
            // _KL·sin, and cosfi its y, sin − _KL·cos.
            double sinfi = 1 * (MathUtils.cos(eta) + _KL * MathUtils.sin(eta));
            double cosfi = 1 * (MathUtils.sin(eta) - _KL * MathUtils.cos(eta));
            HomogeneousPoint P2 = new HomogeneousPoint(sinfi, cosfi, 0);
            HomogeneousPoint P3 = new HomogeneousPoint((1 * MathUtils.cos(eta)), (1 * MathUtils.sin(eta)), 0);
            // Piece st starts st·π/4 past startAngle, so the pieces join end to end.
            P0 = PointMath.rotateAboutZ(P0, ((FORTY_FIVE_DEG_ROT * st)) + startAngle);
            P1 = PointMath.rotateAboutZ(P1, ((FORTY_FIVE_DEG_ROT * st)) + startAngle);
            P2 = PointMath.rotateAboutZ(P2, ((FORTY_FIVE_DEG_ROT * st)) + startAngle);
            P3 = PointMath.rotateAboutZ(P3, ((FORTY_FIVE_DEG_ROT * st)) + startAngle);
            // Scaling comes after rotation, so the rotated unit-circle pieces are stretched onto
            // an ellipse whose axes stay along x and y.
            P0 = PointMath.scalePoint(P0, xAxis, yAxis, 1);
            P1 = PointMath.scalePoint(P1, xAxis, yAxis, 1);
            P2 = PointMath.scalePoint(P2, xAxis, yAxis, 1);
            P3 = PointMath.scalePoint(P3, xAxis, yAxis, 1);
            // Translation comes last; the centre's z is added too.
            P0 = PointMath.addPoints(P0, centre);
            P1 = PointMath.addPoints(P1, centre);
            P2 = PointMath.addPoints(P2, centre);
            P3 = PointMath.addPoints(P3, centre);
            Segs.addItem(new HomogeneousPoint[]{P0, P1, P2, P3});
            st = st + 1;
        }
        return Segs.toArray(new HomogeneousPoint[0][]);
    }

    /**
     * Each row x[i] holds one coordinate's coefficients x0 + x1·t + x2·t² + x3·t³. Dividing
     * coefficient k by c^k rewrites the cubic in s = c·t, and the four Bernstein control values
     * are then taken per coordinate. c must be nonzero.
     */
    public static HomogeneousPoint[] cubicCoefficientsToPoints(double c, double[][] x) {
        double[][] bez = new double[3][4];
        HomogeneousPoint[] result = (HomogeneousPoint[]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(HomogeneousPoint.class), 4));
        for (int i = 0; i < 3; i++) {
            double a = x[i][0];
            double b = x[i][1] / c;
            double m = x[i][2] / (c * c);
            double n = x[i][3] / (c * c * c);
            bez[i][0] = a;
            // Bernstein values are a, a + b/3, a + 2b/3 + m/3 and a + b + m + n; e.g. a = 0, b =
            // 3, m = n = 0 gives 0, 1, 2, 3.
            bez[i][1] = ((3d * a) + b) / 3d;
            bez[i][2] = (m + 2d * b + 3d * a) / 3d;
            bez[i][3] = (n + m + b + a);
        }
        // The three coordinate rows are read column-wise, giving four points.
        for (int i = 0; i < 4; i++) {
            result[i] = new HomogeneousPoint(bez[0][i], bez[1][i], bez[2][i]);
        }
        return result;
    }

    /**
     * Degree 2 yields at most one point array from CurveGeometry. Degree 1 yields an empty array.
     * Any other degree yields six patches per cubic segment found.
     */
    public static HomogeneousPoint[][] fitBeziers(double[] knots, HomogeneousPoint[] ctrlPts, double startMult, double endMult, int degree) {
        ItemList<HomogeneousPoint[]> results = new ItemList<>();
        if (degree == 2) {
            // The knots and the weights are narrowed to float for CurveGeometry; the points are
            // passed on with only x, y and z.
            float[] knotsArray = new float[knots.length];
            for (int i = 0; i < knots.length; i++) {
                knotsArray[i] = (float) knots[i];
            }
            float[] ctrlPtWeights = new float[ctrlPts.length];
            HomogeneousPoint[] ctrlPtPoints = new HomogeneousPoint[ctrlPts.length];
            for (int i = 0; i < ctrlPts.length; i++) {
                HomogeneousPoint controlPoint = ctrlPts[i];
                ctrlPtWeights[i] = (float) controlPoint.getW();
                ctrlPtPoints[i] = new HomogeneousPoint(controlPoint.getX(), controlPoint.getY(), controlPoint.getZ());
            }
            // One-element out array that CurveGeometry fills.
            HomogeneousPoint[][] quadBeziers = new HomogeneousPoint[][]{null};
            // Output is kept only if the call returns true and it filled a non-empty array.
            final boolean anyPointsOut = CurveGeometry.quadraticSplineToBezier(degree, knotsArray, ctrlPtWeights, ctrlPtPoints, quadBeziers) && quadBeziers[0] != null && quadBeziers[0].length > 0;
            final HomogeneousPoint[] quadBezier = quadBeziers[0];
            if (anyPointsOut) {
                ItemList<HomogeneousPoint> quadBezierPoints = new ItemList<>();
                for (HomogeneousPoint controlPoint : quadBezier) {
                    quadBezierPoints.addItem(new HomogeneousPoint(controlPoint.getX(), controlPoint.getY(), controlPoint.getZ()));
                }
                results.addItem(quadBezierPoints.toArray(new HomogeneousPoint[0]));
            }
        } else if (degree != 1) {
            Vector4D[][] bezSegs = bezierSegmentsFromSpline(knots, ctrlPts);
            for (Vector4D[] segment : bezSegs) {
                // Each segment becomes six sampled patches, appended in segment order.
                HomogeneousPoint[][] bezSegPatches = sampleToPatches(segment);
                results.addRange(ArrayUtils.toItems(bezSegPatches));
            }
        }
        return results.toArray(new HomogeneousPoint[0][]);
    }

    /**
     * Converts a cubic B-spline into per-span cubic segments of four 4-component control vectors.
     * A, C and E hold, per component row m, the span-end points, the first inner points and the
     * second inner points.
     */
    public static Vector4D[][] bezierSegmentsFromSpline(double[] k, HomogeneousPoint[] p) {
        // n = p.length − 3 spans; index i + 5 reaches n + 5, so k needs at least p.length + 3
        // entries.
        int n = p.length - 3;
        Double[][] A = (Double[][]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(Double.class), 4, n + 1));
        Double[][] C = (Double[][]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(Double.class), 4, n + 1));
        Double[][] E = (Double[][]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(Double.class), 4, n + 1));

        // Blend neighbouring control points by knot spans; an entry stays null where its weight sum is zero
        for (int m = 3; m >= 0; m--) {
            // Starting at −1 writes E[m][0] before the step at i = 0 reads it; at each step, A
            // reads E[m][i] written one step earlier.
            for (int i = -1; i < (n + 1); i++) {
                double di = k[i + 5] - k[i + 3];
                double di1 = k[i + 3] - k[i + 2];
                double di2 = k[i + 5] - k[i + 4];
                double di3 = k[i + 5] - k[i + 2];
                double di4 = k[i + 4] - k[i + 2];
                double dim1 = k[i + 4] - k[i + 3];
                // E is filled for indices 0..n, C and A for 0..n as well.
                if (i < n) {
                    E[m][i + 1] = null;
                    if (di3 != 0d) {
                        if ((di2 / di3 * p[(i + 1)].getW()) + (di4 / di3 * p[(i + 2)].getW()) != 0d) {
                            E[m][i + 1] = (Double) (di2 / di3 * p[(i + 1)].toArray()[(m)]) + (Double) (di4 / di3 * p[(i + 2)].toArray()[(m)]);
                        }
                    }
                }
                if (i > (-1)) {
                    C[m][i] = null;
                    if (di3 != 0d) {
                        if (((di / di3 * p[(i + 1)].getW()) + (di1 / di3 * p[(i + 2)].getW())) != 0d) {
                            C[m][i] = (double) (di / di3 * p[(i + 1)].toArray()[(m)]) + (Double) (di1 / di3 * p[(i + 2)].toArray()[(m)]);
                        }
                    }
                    A[m][i] = null;
                    if (di4 != 0d) {
                        // For every m this guard reads row 3 of E and C, so the outer loop counts
                        // m down from 3 to fill that row first.
                        if (((E[m][i] != null) && (C[m][i] != null)) && (E[3][i] != null) && (C[3][i] != null)) {
                            if (((dim1 / di4 * E[3][i]) + (di1 / di4 * C[3][i])) != 0d) {
                                A[m][i] = (dim1 / di4 * E[m][i]) + (di1 / di4 * C[m][i]);
                            }
                        }
                    }
                }
            }
        }

        ItemList<Vector4D[]> bezPatches = new ItemList<>();
        // Span i takes A[i], C[i], E[i+1] and A[i+1] as its four control vectors.
        for (int i = 0; i < n; i++) {
            boolean incomplete = false;
            for (int m = 0; m < 4; m++) {
                if ((null == A[m][i]) ||
                        (null == A[m][i + 1]) ||
                        (null == E[m][i + 1]) ||
                        (null == C[m][i])) {
                    incomplete = true;
                    break;
                }
            }
            // A span with any null entry is dropped, so the result can hold fewer than n segments.
            if (!incomplete) {
                Vector4D b0 = new Vector4D(A[0][i], A[1][i], A[2][i], A[3][i]);
                Vector4D b1 = new Vector4D(C[0][i], C[1][i], C[2][i], C[3][i]);
                Vector4D b2 = new Vector4D(E[0][i + 1], E[1][i + 1], E[2][i + 1], E[3][i + 1]);
                Vector4D b3 = new Vector4D(A[0][i + 1], A[1][i + 1], A[2][i + 1], A[3][i + 1]);

                bezPatches.addItem(new Vector4D[]{b0, b1, b2, b3});
            }
        }
        return bezPatches.toArray(new Vector4D[0][]);
    }

    /**
     * Samples the segment at 19 evenly spaced parameters and groups them into six windows of four
     * consecutive samples. Windows share end samples, since 6·3 + 1 = 19.
     */
    public static HomogeneousPoint[][] sampleToPatches(Vector4D[] segment) {
        int sampleCount = 19;
        HomogeneousPoint[] samplePoints = (HomogeneousPoint[]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(HomogeneousPoint.class), sampleCount));
        // Step 1/18, so t runs 0, 1/18, …, 18/18.
        double increment = 1.0 / (double) (sampleCount - 1);
        double t = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            HomogeneousPoint curveSample = evaluateSegment(segment, t);
            samplePoints[i] = curveSample.toAffine();
            t += increment;
        }
        HomogeneousPoint[][] result = new HomogeneousPoint[6][];
        for (int i = 0; i < 6; i++) {
            // Window i uses samples 3i to 3i + 3; the last uses 15 to 18.
            int c = i * 3;
            HomogeneousPoint h0 = samplePoints[c].toAffine();
            HomogeneousPoint h1 = samplePoints[c + 1].toAffine();
            HomogeneousPoint h2 = samplePoints[c + 2].toAffine();
            HomogeneousPoint h3 = samplePoints[c + 3].toAffine();
            result[i] = PatchFactory.fromControlPoints(h0, h1, h2, h3);
        }
        return result;
    }

    /**
     * Evaluates a rational cubic Bézier at t. Each of x, y and z is the Bernstein- and w-weighted
     * sum of that component divided by the Bernstein-weighted sum of the w values.
     */
    private static HomogeneousPoint evaluateSegment(Vector4D[] segmentControlPoints, double t) {
        double[] affineSamplePoint = new double[3];
        for (int i = 0; i < affineSamplePoint.length; i++) {
            // The basis is recomputed for each component; at t = 0.5 it is 0.125, 0.375, 0.375,
            // 0.125.
            double b0 = MathUtils.pow(1 - t, 3);
            double b1 = 3 * t * MathUtils.pow(1 - t, 2);
            double b2 = 3 * t * t * (1 - t);
            double b3 = MathUtils.pow(t, 3);
            double d = (b0 * segmentControlPoints[0].w) + (b1 * segmentControlPoints[1].w) + (b2 *
                    segmentControlPoints[2].w) + (b3 * segmentControlPoints[3].w);
            double n = (b0 * segmentControlPoints[0].w * (double) segmentControlPoints[0].toArray()[(i)]) + (b1 * segmentControlPoints[1].w * (double) segmentControlPoints[1].toArray()[(i)]) + (b2 * segmentControlPoints[2].w * (double) segmentControlPoints[2].toArray()[(i)]) + (b3 * segmentControlPoints[3].w * (double) segmentControlPoints[3].toArray()[(i)]);
            affineSamplePoint[i] = n / d;
        }
        HomogeneousPoint curveSample = new HomogeneousPoint(affineSamplePoint[0], affineSamplePoint[1], affineSamplePoint[2]);
        return curveSample;
    }
}
