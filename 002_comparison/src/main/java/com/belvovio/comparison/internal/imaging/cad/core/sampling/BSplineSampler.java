/*
 * Samples a B-spline given in STEP form, as distinct knot values plus multiplicities, into a fixed
 * number of 3D points. sampleBSpline expands the knot vector and flattens the control points into
 * double arrays. sampleControlPolygon then copies the two ends from the supplied endpoints and
 * fills the interior by evaluating the curve with de Boor's algorithm at evenly spaced parameters.
 */
package com.belvovio.comparison.internal.imaging.cad.core.sampling;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.core.common.Disposable;
import com.belvovio.comparison.internal.imaging.cad.core.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.util.collections.generic.GenericList;

import java.util.Iterator;

public class BSplineSampler {
    private GenericList<double[]> toDoubleArrays(GenericList<CadPoint> p)
    {
        GenericList<double[]> tempVar = new GenericList<double[]>();
        Iterator<CadPoint> iterator = p.iterator();
        try
        {
            while (iterator.hasNext())
            {
                CadPoint item = iterator.next();
                tempVar.addItem(new double [] {item.getX(), item.getY(), item.getZ()});
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return tempVar;
    }

    /**
     * Repeats each knot by its multiplicity: knots [0, 1] with multiplicities [4, 4] give [0, 0,
     * 0, 0, 1, 1, 1, 1]. The multiplicity list must be at least as long as the knot list.
     */
    private GenericList<Double> expandKnots(GenericList<Double> knots, GenericList<Integer> knotMultiplicities) {
        GenericList<Double> extendedKnots = new GenericList<>();
        for (int i = 0; i < knots.size(); i++) {
            for (int j = 0; j < knotMultiplicities.get_Item(i); j++) {
                extendedKnots.add(knots.get_Item(i));
            }
        }
        return extendedKnots;
    }

    private static double[] evaluateBSpline(double t, GenericList<double[]> controlPoints, GenericList<Double> knots, int degree, int dimensions) {
        int knotSpan = -1;

        // Find the knot span
        for (int i = degree; i < knots.size() - degree - 1; i++) {
            // Picks the span with knots[i] <= t < knots[i + 1], searching only from the degree-th
            // knot onward. With the expanded vector above and degree 3 only i = 3 is tried, so any
            // t in [0, 1) gives span 3 and t = 1 finds none.
            if (t >= knots.get_Item(i) && t < knots.get_Item(i + 1)) {
                knotSpan = i;
                break;
            }
        }

        // Because the test is half-open, the last knot value itself is out of range; this is why
        // sampleControlPolygon never evaluates its end parameters.
        if (knotSpan == -1) {
            throw new ArgumentOutOfRangeException( "Parameter t is out of range.");
        }

        // Initialize the points to evaluate
        double [][] P = new double[degree + 1][] ;
        for (int i = 0; i <= degree; i++)
        {
            P[i] = new double[dimensions];
            for (int j = 0; j < dimensions; j++)
            {
                // Loads the degree + 1 control points that influence this span, indices knotSpan -
                // degree through knotSpan.
                P[i][j] = controlPoints.get_Item(i + knotSpan - degree)[j];
            }
        }

        // Perform de Boor recursion
        for (int a = 1; a <= degree; a++) {
            // i runs downwards so that P[i - 1] still holds the previous level's value when P[i]
            // is overwritten. A zero denominator, which comes from repeated knots, sets alpha to 0
            // and keeps the left point instead of dividing by zero.
            for (int i = degree; i >= a; i--) {
                double denominator = knots.get_Item(i + 1 + knotSpan - a) - knots.get_Item(i + knotSpan - degree);
                double alpha = (denominator == 0) ? 0 : (t - knots.get_Item(i + knotSpan - degree)) / denominator;

                for (int j = 0; j < dimensions; j++) {
                    P[i][j] = (1.0 - alpha) * P[i - 1][j] + alpha * P[i][j];
                }
            }
        }

        // After degree levels of blending, the last slot holds the curve point at t.
        return P[degree];
    }

    private double lerpParameter(double startKnotValue, double endKnotValue, int i, int pointCount)
    {
        // Divides by pointCount - 1. With knots 0..1 and pointCount 4, indices 1
        // and 2 give 1/3 and 2/3.
        return startKnotValue + (endKnotValue - startKnotValue) * i / (pointCount - 1);
    }

    public final CadPoint[] sampleBSpline(
            CadPoint p1,
            CadPoint p2,
            int pointCount,
            int degree,
            GenericList<CadPoint> controlPoints,
            GenericList<Double> knots,
            GenericList<Integer> knotMultiplies,
            boolean reversed) {
        knots = expandKnots(knots, knotMultiplies);
        return sampleControlPolygon(p1, p2, pointCount, degree, toDoubleArrays(controlPoints), knots, reversed);
    }

    /** 
 Samples B-spline.
 
 @param p1 The p1.
 @param p2 The p2.
 @param pointCount The point count.
 @param degree The degree.
 @param controlPoints The control polygon points.
 @param knots Knots.
 @param reversed if set to <c>true</c> [reversed].
 @return Result B-Spline point sequence.
*/
    final CadPoint[] sampleControlPolygon(CadPoint p1, CadPoint p2, int pointCount, int degree, GenericList<double[]> controlPoints, GenericList<Double> knots, boolean reversed)
    {
        // The endpoints are exact copies of p1 and p2 rather than evaluated points, so the sampled
        // curve meets neighbouring edges exactly.
        CadPoint[] result = new CadPoint[pointCount];
        if (reversed)
        {
            result[0] = (new CadPoint(p2.getX(), p2.getY(), p2.getZ()));
            result[result.length - 1] = (new CadPoint(p1.getX(), p1.getY(), p1.getZ()));
        }
        else
        {
            result[0] = (new CadPoint(p1.getX(), p1.getY(), p1.getZ()));
            result[result.length - 1] = (new CadPoint(p2.getX(), p2.getY(), p2.getZ()));
        }

        // Interior samples span the full expanded knot range: with pointCount 6 and knots 0 to 1
        // the parameters are 0.2, 0.4, 0.6 and 0.8. When reversed, each sample is stored at the
        // mirrored slot, so the array runs from p2 to p1.
        for (int index = 1; index < pointCount - 1; index++)
        {
            double[] point = evaluateBSpline(lerpParameter(knots.get_Item(0), knots.get_Item(knots.size() - 1), index, pointCount), controlPoints, knots, degree, 3);
            CadPoint p = new CadPoint(point[0], point[1], point[2]);
            if (reversed)
                result[pointCount - 1 - index] = (p);
            else
                result[index] = (p);
        }

        return result;
    }
}
