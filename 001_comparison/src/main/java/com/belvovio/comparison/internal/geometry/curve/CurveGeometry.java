/*
 * Static geometry helpers: 3x3 determinants and plane coefficients, points on a parametric
 * ellipse, binomial probabilities, and conversion of spline control data and elliptical arcs into
 * point lists. planeThroughPoints is built on determinant, binomialProbability on factorial, and
 * ellipticalArcToPoints on angleBetweenVectors for its start angle and sweep and on ellipsePoint
 * for each sample. The three SplineToBezier converters share one scheme: blend control points at
 * knot ratios into a pole array, clear a bit for each segment that meets a zero-length span, drop
 * the two outer poles, and sample each remaining segment at 65 parameter values. Results come back
 * through a one-slot array argument, with a boolean for success.
 */
package com.belvovio.comparison.internal.geometry.curve;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.geometry.conversion.TypeUtils;
import com.belvovio.comparison.internal.geometry.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry4.Vector4D;
import com.belvovio.comparison.internal.geometry.transforms.Transform2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Holds only static methods and no fields, so calls share no state and may run in any order.
 */
public final class CurveGeometry
{
	/**
	 * Expands the 3x3 determinant whose rows are the three arrays, using the six diagonal products
	 * of the rule of Sarrus. Only the first three entries of each array are read, so longer arrays
	 * are accepted; rows (1,0,0), (0,1,0), (0,0,1) give 1.
	 */
	public static float determinant(float[] point1, float[] point2, float[] point3)
	{
		// An array shorter than 3 throws ArgumentException2 before any product is taken; the
		// message is the same for all three arguments.
		if (point2.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (point1.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (point3.length < 3)
			throw new ArgumentException2("Wrong point data.");

		// Swapping any two arguments flips the sign of this sum.
		return point1[0] * point2[1] * point3[2] + point1[1] * point2[2] * point3[0] + point1[2] * point2[0] * point3[1] - point1[2] * point2[1] * point3[0] - point1[1] * point2[0] * point3[2] - point1[0] * point2[2] * point3[1];
	}

	/**
	 * Returns four values: the first three are vector minus point, component by component, and the
	 * fourth is the negated dot product of normal with that difference. Example: point (1,1,1),
	 * vector (2,3,4) and normal (0,0,1) give (1, 2, 3, -3).
	 */
	public static float[] planeFromPointNormal(float[] point, float[] vector, float[] normal)
	{
		if (vector.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (point.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (normal.length < 3)
			throw new ArgumentException2("Wrong point data.");

		float[] result = new float[4];
		result[0] = vector[0] - point[0];
		result[1] = vector[1] - point[1];
		result[2] = vector[2] - point[2];
		result[3] = -(normal[0] * result[0] + normal[1] * result[1] + normal[2] * result[2]);
		return result;
	}

	/**
	 * Returns the coefficients (A, B, C, D) of the plane Ax + By + Cz + D = 0 through the three
	 * points, each coefficient a determinant in which one coordinate column is replaced by ones.
	 * Example: (1,0,0), (0,1,0), (0,0,1) give (1, 1, 1, -1), the plane x + y + z = 1. Collinear
	 * points make all four coefficients zero.
	 */
	public static float[] planeThroughPoints(float[] point1, float[] point2, float[] point3)
	{
		if (point2.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (point1.length < 3)
			throw new ArgumentException2("Wrong point data.");

		if (point3.length < 3)
			throw new ArgumentException2("Wrong point data.");

		float[] result = new float[4];
		// The points are regrouped into coordinate columns; determinant treats its arguments as
		// rows, and a transposed matrix has the same determinant, so the usual row form is
		// matched.
		float[] components1 = new float[] { point1[0], point2[0], point3[0] };
		float[] components2 = new float[] { point1[1], point2[1], point3[1] };
		float[] components3 = new float[] { point1[2], point2[2], point3[2] };
		float[] components4 = new float[] { 1.0f, 1.0f, 1.0f };
		result[0] = determinant(components4, components2, components3);
		result[1] = determinant(components1, components4, components3);
		result[2] = determinant(components1, components2, components4);
		// D is negated so that putting any of the three points into the equation gives zero; for
		// the example, 1 + 0 + 0 - 1 = 0.
		result[3] = -determinant(components1, components2, components3);
		return result;
	}

	/**
	 * Places a point at a parametric angle, given in degrees, on an ellipse with semi-axes a and
	 * b: a·cos(angle) along majorAxis plus b·sin(angle) along the cross product of minorAxis and
	 * majorAxis, which is perpendicular to both axis arguments. The axis lengths scale the result,
	 * so callers pass unit vectors. After w is set to 1, the Z rotation by orientation is applied
	 * before the translation by t's x, y and z, so the ellipse turns about the origin before it is
	 * moved. Example: a = 2, angle 0, majorAxis (1,0,0), orientation 0 and t (5,0,0) give (7,0,0).
	 */
	public static HomogeneousPoint ellipsePoint(float a, float b, HomogeneousPoint t, HomogeneousPoint majorAxis, HomogeneousPoint minorAxis, float angle, float orientation)
	{
		HomogeneousPoint result = new HomogeneousPoint();
		HomogeneousPoint minorBXPos = HomogeneousPoint.crossProduct(minorAxis, majorAxis);
		result.setX((float) (a * MathUtils.cos(angle * Math.PI / 180) * majorAxis.getX() + b * MathUtils.sin(angle * Math.PI / 180) * minorBXPos.getX()));
		result.setY((float) (a * MathUtils.cos(angle * Math.PI / 180) * majorAxis.getY() + b * MathUtils.sin(angle * Math.PI / 180) * minorBXPos.getY()));
		result.setZ((float) (a * MathUtils.cos(angle * Math.PI / 180) * majorAxis.getZ() + b * MathUtils.sin(angle * Math.PI / 180) * minorBXPos.getZ()));
		result.setW(1.0);
		result.transform(Transform2.rotationZ(orientation));
		result.transform(Transform2.translation(t.getX(), t.getY(), t.getZ()));
		return result;
	}

	/**
	 * Multiplies 1·2·…·number in double precision, with number read as an unsigned 32-bit value
	 * through the 0xffffffffL masks. A number of 0 gives 1 because the loop never runs, and any
	 * number above 170 overflows to Infinity.
	 */
	static double factorial(long number)
	{
		double factorial = 1d;
		for (long counter = 1; (counter & 0xffffffffL) <= (number & 0xffffffffL); counter++)
		{
			factorial *= (counter & 0xffffffffL);
		}
		return factorial;
	}

	/**
	 * Evaluates C(n, k)·p^k·(1 - p)^(n - k) as n!/k!/(n - k)! times the two powers, with k, n and
	 * n - k read as unsigned 32-bit values. Example: k = 2, n = 4, p = 0.5 give 24/2/2 = 6, times
	 * 0.25·0.25, so 0.375. The factorials are formed in full, so an n above 170 no longer gives a
	 * finite quotient.
	 */
	public static double binomialProbability(long k, long n, double p)
	{
		return factorial(n) / factorial(k) / factorial((n & 0xffffffffL) - (k & 0xffffffffL) & 0xffffffffL) * MathUtils.pow(p, k & 0xffffffffL) * MathUtils.pow(1.0 - p, (n & 0xffffffffL) - (k & 0xffffffffL) & 0xffffffffL);
	}

	/**
	 * Splits a spline into Bezier pieces. For degree 1, each pair of neighbouring control points
	 * becomes a two-point segment, so n points give n - 1 segments. For any other degree,
	 * BezierConverter.bezierSegmentsFromSpline produces the control polygons and
	 * BezierConverter.sampleToPatches expands each one that is not collapsed to a point.
	 */
	public static HomogeneousPoint[][] bezierSegments(double[] knotVector, HomogeneousPoint[] controlPoints, double start, double end, int degree)
	{
		ItemList segments = new ItemList();

		// This branch runs before the empty check; with zero or one control point its loop does
		// not run, and an empty array comes back.
		if (degree == 1)
		{
			ItemList segs = new ItemList();
			for (int i = 0; i < controlPoints.length - 1; i++)
				segs.addItem(new HomogeneousPoint[] { controlPoints[i], controlPoints[i + 1] });

			return (HomogeneousPoint[][]) segs.toArray(new HomogeneousPoint[0][0]);
		}

		if (controlPoints.length == 0)
			return (HomogeneousPoint[][]) segments.toArray(new HomogeneousPoint[0][0]);

		Vector4D[][] curves = BezierConverter.bezierSegmentsFromSpline(knotVector, controlPoints);
		for (Vector4D[] curvePoints : curves)
		{
			// A polygon counts as a single point only when every neighbouring pair has x, y and z
			// differences below Double.MIN_VALUE, the smallest positive double. That holds only
			// for exactly equal coordinates, and w is not compared; a NaN difference fails the
			// test and keeps the polygon.
			boolean isPoint = true;

			for (int i = 0; i < curvePoints.length - 1; i++)
			{
				if (!(MathUtils.abs(curvePoints[i].x - curvePoints[i + 1].x) < Double.MIN_VALUE && MathUtils.abs(curvePoints[i].y - curvePoints[i + 1].y) < Double.MIN_VALUE && MathUtils.abs(curvePoints[i].z - curvePoints[i + 1].z) < Double.MIN_VALUE))
				{
					isPoint = false;
					break;
				}
			}

			if (isPoint == false)
			{
				// Patches from every kept polygon are gathered into one list before the single
				// array conversion at the end.
				segments.addRange(BezierConverter.sampleToPatches(curvePoints));
			}
		}

		return (HomogeneousPoint[][]) segments.toArray(new HomogeneousPoint[0][0]);
	}

	/**
	 * Converts a quadratic spline into a sampled polyline, with each 3-pole Bezier segment
	 * evaluated at 65 evenly spaced parameters. degree is used as the control-point count, since
	 * controlPoints[degree - 1] is the last one read, and it must exceed 2; knots must hold at
	 * least degree + 2 values. On success the points go to beziers[0] and true is returned; any
	 * RuntimeException inside the try returns false.
	 */
	public static boolean quadraticSplineToBezier(int degree, float[] knots, float[] weights, HomogeneousPoint[] controlPoints, HomogeneousPoint[][] beziers)
	{
		ItemList bezierPoints = new ItemList();
		// Storing an empty array first means every false return leaves beziers[0] empty; because
		// this store sits outside the try, a null or zero-length beziers array throws instead of
		// returning false.
		beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);

		try
		{
			if (degree <= 2)
			{
				return false;
			}

			// Weights are optional; when present, at least degree of them are needed because
			// weights[degree - 1] is read.
			if (weights != null)
			{
				if (weights.length < degree)
				{
					return false;
				}
			}

			// c is the segment count, m the length of the working pole array and n the count kept
			// after the two outer poles are dropped. Example: degree 4 gives c = 2, m = 7, n = 5,
			// and the kept poles J0, P1, J1, P2, J2 form the segments (J0, P1, J1) and (J1, P2,
			// J2), where each J is a junction and each P a control point.
			int c = degree - 2;
			int m = c * 2 + 3;
			int n = m - 2;

			HomogeneousPoint[] poles = new HomogeneousPoint[m];
			// One bit per segment, all set at first; a segment whose bit is cleared is not
			// sampled.
			BitArray2 isNotBezier = new BitArray2(c);
			isNotBezier.setAll();

			// The outer slots 0 and m - 1 hold the first and last control points, but the copy
			// below drops both, so those points never reach the output.
			if (weights == null)
			{
				poles[0] = controlPoints[0];
				poles[m - 1] = controlPoints[degree - 1];
			}
			else
			{
				poles[0] = HomogeneousPoint.scale(controlPoints[0], weights[0]);
				poles[m - 1] = HomogeneousPoint.scale(controlPoints[degree - 1], weights[degree - 1]);
			}

			// Even slots 2i + 2 get control point i + 1, and odd slots 2i + 1 get the junction on
			// the leg from control point i to i + 1 at ratio a = (knots[i+2] - knots[i+1]) /
			// (knots[i+3] - knots[i+1]). Uniform knots give a = 1/2, so the junction is the
			// midpoint of the leg.
			for (int index = 0; index < c; index++)
			{
				if (weights == null)
				{
					poles[2 * index + 2] = controlPoints[index + 1];
				}
				else
				{
					poles[2 * index + 2] = HomogeneousPoint.scale(controlPoints[index + 1], weights[index + 1]);
				}

				float divisor = knots[index + 3] - knots[index + 1];
				// A span no larger than Float.MIN_VALUE leaves this junction null. The junction
				// ends segment i - 1 and starts segment i, so both bits are cleared and neither
				// segment is sampled.
				if (MathUtils.abs(divisor) > Float.MIN_VALUE)
				{
					float a = (knots[index + 2] - knots[index + 1]) / divisor;

					if (weights == null)
					{
						poles[2 * index + 1] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.subtract(controlPoints[index + 1], controlPoints[index])), a), controlPoints[index]);
					}
					else
					{
						// alpha1 and alpha2 divide the two weights by the blended weight (1 -
						// a)·w[i] + a·w[i+1], written out through the knot differences over
						// divisor, so the pole below equals (1 - a)·alpha1·P[i] + a·alpha2·P[i+1].
						// Example: weights 1 and 3 with a = 0.5 give a blended weight of 2, alpha1
						// = 0.5, alpha2 = 1.5, and the pole 0.25·P[i] + 0.75·P[i+1].
						float alpha1 = weights[index] / ((knots[index + 3] - knots[index + 2]) * weights[index] / divisor + (knots[index + 2] - knots[index + 1]) * weights[index + 1] / divisor);
						float alpha2 = weights[index + 1] / ((knots[index + 3] - knots[index + 2]) * weights[index] / divisor + (knots[index + 2] - knots[index + 1]) * weights[index + 1] / divisor);
						poles[2 * index + 1] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.subtract(HomogeneousPoint.scale(controlPoints[index + 1], alpha2), HomogeneousPoint.scale(controlPoints[index], alpha1))), a), HomogeneousPoint.scale(controlPoints[index], alpha1));
					}
				}
				else
				{
					isNotBezier.clearBit(index);

					if (0 < index)
					{
						isNotBezier.clearBit(index - 1);
					}
				}
			}

			// The loop stops one leg short, so the last junction, between control points degree -
			// 2 and degree - 1, is made here with the same ratio at index c. A zero span clears
			// only bit c - 1, because this junction ends only the final segment.
			float rr = knots[c + 3] - knots[c + 1];
			if (MathUtils.abs(rr) > Float.MIN_VALUE)
			{
				float a = (knots[c + 2] - knots[c + 1]) / rr;
				if (weights == null)
				{
					poles[n] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.subtract(controlPoints[degree - 1], controlPoints[degree - 2])), a), controlPoints[degree - 2]);
				}
				else
				{
					float alpha1 = weights[degree - 2] / ((knots[c + 3] - knots[c + 2]) * weights[degree - 2] / rr + (knots[c + 2] - knots[c + 1]) * weights[degree - 1] / rr);
					float alpha2 = weights[degree - 1] / ((knots[c + 3] - knots[c + 2]) * weights[degree - 2] / rr + (knots[c + 2] - knots[c + 1]) * weights[degree - 1] / rr);
					poles[n] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.subtract(HomogeneousPoint.scale(controlPoints[degree - 1], alpha2), HomogeneousPoint.scale(controlPoints[degree - 2], alpha1))), a), HomogeneousPoint.scale(controlPoints[degree - 2], alpha1));
				}
			}
			else
			{
				isNotBezier.clearBit(c - 1);
			}

			HomogeneousPoint[] interPoles;
			interPoles = new HomogeneousPoint[n];
			// Copying entries 1 to n drops both outer poles and leaves junction, control point,
			// junction, …, so segment i reads kept entries 2i to 2i + 2.
			ArrayUtils.copy(poles, 1, interPoles, 0, n);

			poles = interPoles;
			final int numSamples = 64;
			for (int index = 0; index < n / 2; index++)
			{
				if (isNotBezier.testBit(index))
				{
					// pt1 = P1 - P0 and pt2 = P2 - 2P1 + P0 are the power-basis coefficients, so
					// the sum below is P0 + 2u·pt1 + u²·pt2, which is P0 at u = 0 and P2 at u = 1.
					HomogeneousPoint pt1 = HomogeneousPoint.subtract(poles[2 * index + 1], poles[2 * index]);
					HomogeneousPoint pt2 = HomogeneousPoint.add(HomogeneousPoint.subtract(poles[2 * index + 2], HomogeneousPoint.scale(poles[2 * index + 1], 2.0)), poles[2 * index]);
					// Each segment gives 65 points. The junction that ends one segment also starts
					// the next, so it appears twice in a row, and a skipped segment adds nothing,
					// which leaves its neighbours' samples adjacent.
					for (int counter = 0; counter <= numSamples; counter++)
					{
						final float u = (float) counter / numSamples;
						{
							bezierPoints.addItem(HomogeneousPoint.add(HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(pt2, u), HomogeneousPoint.scale(pt1, 2.0)), u), poles[2 * index]));
						}
					}
				}
			}

			beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);
			return true;
		}
		catch (RuntimeException ex)
		{
			return false;
		}
	}

	/**
	 * Uses the quadratic scheme with four poles per segment: degree is the control-point count and
	 * must exceed 3, knots must hold degree + 3 values, and each sampled cubic segment adds 65
	 * points to beziers[0]. Here the parameter checks sit before the try, but they only return
	 * false.
	 */
	public static boolean cubicSplineToBezier(int degree, float[] knots, float[] weights, HomogeneousPoint[] controlPoints, HomogeneousPoint[][] beziers)
	{
		ItemList bezierPoints = new ItemList();
		beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);

		// Check parameters
		if (degree <= 3)
		{
			return false;
		}
		if (weights != null)
		{
			if (weights.length < degree)
			{
				return false;
			}
		}

		try
		{
			HomogeneousPoint[] ends = new HomogeneousPoint[2];
			// Example: degree 5 gives c = 2 segments, m = 9 poles and n = 7 kept, with the
			// segments using kept entries 0 to 3 and 3 to 6.
			int c = degree - 3;
			int m = c * 3 + 3;
			int n = m - 2;
			HomogeneousPoint[] poles = new HomogeneousPoint[m];
			float tt = knots[4] - knots[1];
			BitArray2 isNotBezier = new BitArray2(c);
			isNotBezier.setAll();

			// poles[0] is a helper point on the leg from control point 0 to 1. It feeds the first
			// junction, poles[1], and is then dropped; it is filled only when knots[4] - knots[1]
			// is non-zero.
			if (MathUtils.abs(tt) > Float.MIN_VALUE)
			{
				float a = (knots[4] - knots[3]) / tt;
				if (weights == null)
				{
					poles[0] = HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[0], a), HomogeneousPoint.scale(controlPoints[1], 1.0f - a));
				}
				else
				{
					float alphaSum = (knots[4] - knots[3]) * weights[0] / tt + (knots[3] - knots[1]) * weights[1] / tt;
					float alpha1 = weights[0] / alphaSum;
					float alpha2 = weights[1] / alphaSum;
					poles[0] = HomogeneousPoint.add((HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[0], a), alpha1)), (HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[1], 1.0f - a), alpha2)));
				}
			}
			// For leg k, from control point k + 1 to k + 2, the inner poles 3k + 2 and 3k + 3
			// divide the leg at knot ratios over span = knots[k+5] - knots[k+2]. With uniform
			// knots the ratios are 2/3 and 1/3, which put the two poles at one third and two
			// thirds along the leg.
			for (int k = 0; k < c; k++)
			{
				float span = knots[k + 5] - knots[k + 2];
				if (MathUtils.abs(span) > Float.MIN_VALUE)
				{
					float firstRatio = (knots[k + 5] - knots[k + 3]) / span;
					if (weights == null)
					{
						poles[3 * k + 2] = HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[k + 1], firstRatio), HomogeneousPoint.scale(controlPoints[k + 2], 1.0f - firstRatio));
					}
					else
					{
						// alphaSum is the blended weight firstRatio·w[k+1] + (1 -
						// firstRatio)·w[k+2], written out over span, so the pole is
						// (firstRatio·w[k+1]·P[k+1] + (1 - firstRatio)·w[k+2]·P[k+2]) / alphaSum;
						// the second inner pole below repeats this with secondRatio.
						float alphaSum = (knots[k + 5] - knots[k + 3]) * weights[k + 1] / span + (knots[k + 3] - knots[k + 2]) * weights[k + 2] / span;
						float alpha1 = weights[k + 1] / alphaSum;
						float alpha2 = weights[k + 2] / alphaSum;
						poles[3 * k + 2] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 1], alpha1)), firstRatio), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha2)), 1.0f - firstRatio)));
					}

					float secondRatio = (knots[k + 5] - knots[k + 4]) / span;
					if (weights == null)
					{
						poles[3 * k + 3] = HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[k + 1], secondRatio), HomogeneousPoint.scale(controlPoints[k + 2], 1.0f - secondRatio));
					}
					else
					{
						float alphaSum = (knots[k + 5] - knots[k + 4]) * weights[k + 1] / span + (knots[k + 4] - knots[k + 2]) * weights[k + 2] / span;
						float alpha1 = weights[k + 1] / alphaSum;
						float alpha2 = weights[k + 2] / alphaSum;
						poles[3 * k + 3] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 1], alpha1)), secondRatio), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha2)), 1.0f - secondRatio)));
					}

					float innerSpan = knots[k + 4] - knots[k + 2];

					// A zero inner span leaves the junction poles[3k + 1] null, so segment k is
					// not sampled.
					if (MathUtils.abs(innerSpan) < Float.MIN_VALUE)
					{
						isNotBezier.clearBit(k);
					}
					else
					{
						// The junction blends the previous leg's second pole, poles[3k], with this
						// leg's first pole; poles[3k] comes from the iteration before, or from
						// poles[0] when k = 0, so k must run upward. Uniform knots give
						// middleRatio 1/2, the midpoint.
						float middleRatio = (knots[k + 3] - knots[k + 2]) / innerSpan;
						poles[3 * k + 1] = HomogeneousPoint.add(HomogeneousPoint.scale(poles[3 * k + 2], middleRatio), HomogeneousPoint.scale(poles[3 * k], 1.0f - middleRatio));
					}
				}
				else
				{
					isNotBezier.clearBit(k);
				}

				// Segment k - 1 ends on junction poles[3k + 1], so a cleared bit k also clears k -
				// 1.
				if (!isNotBezier.testBit(k) && 0 < k)
				{
					isNotBezier.clearBit(k - 1);
				}
			}
			// The last leg, from control point degree - 2 to degree - 1, fills poles[m - 1] and
			// then the final junction poles[n]. This step runs after the loop because it blends
			// with poles[n - 1] = poles[3c], the loop's last inner pole.
			float lastSpan = knots[c + 5] - knots[c + 2];
			if (MathUtils.abs(lastSpan) > Float.MIN_VALUE)
			{
				float a = (knots[c + 5] - knots[c + 3]) / lastSpan;
				if (weights == null)
				{
					poles[m - 1] = HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[degree - 2], a), HomogeneousPoint.scale(controlPoints[degree - 1], 1.0f - a));
				}
				else
				{
					float alphaSum = (knots[c + 5] - knots[c + 3]) * weights[degree - 2] / lastSpan + (knots[c + 3] - knots[c + 2]) * weights[degree - 1] / lastSpan;
					float alpha1 = weights[degree - 2] / alphaSum;
					float alpha2 = weights[degree - 1] / alphaSum;
					poles[m - 1] = HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[degree - 2], alpha1)), a), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[degree - 1], alpha2)), 1.0f - a)));
				}
				float innerSpan = knots[c + 4] - knots[c + 2];
				if (MathUtils.abs(innerSpan) < Float.MIN_VALUE)
				{
					isNotBezier.clearBit(c - 1);
				}
				else
				{
					float middleRatio = (knots[c + 3] - knots[c + 2]) / innerSpan;
					poles[n] = HomogeneousPoint.add(HomogeneousPoint.scale(poles[n + 1], middleRatio), HomogeneousPoint.scale(poles[n - 1], 1.0f - middleRatio));
				}

			}
			else
			{
				isNotBezier.clearBit(c - 1);
			}
			ends[0] = poles[0];
			ends[1] = poles[m - 1];

			HomogeneousPoint[] interPoles;
			interPoles = new HomogeneousPoint[n];
			ArrayUtils.copy(poles, 1, interPoles, 0, n);
			// Dropping the outer poles leaves n = 3c + 1 entries, so segment k reads kept entries
			// 3k to 3k + 3.
			poles = interPoles;

			final int numSamples = 64;
			for (int k = 0; k < n / 3; k++)
			{
				if (isNotBezier.testBit(k))
				{
					// pt1, pt2 and pt3 are the cubic, linear and quadratic power-basis
					// coefficients, so the nested sum below is P0 + 3u·pt2 + 3u²·pt3 + u³·pt1,
					// which reaches P3 at u = 1.
					HomogeneousPoint pt1 = HomogeneousPoint.subtract(HomogeneousPoint.subtract(poles[3 * k + 3], poles[3 * k]), HomogeneousPoint.scale(HomogeneousPoint.subtract(poles[3 * k + 2], poles[3 * k + 1]), 3.0));
					HomogeneousPoint pt2 = HomogeneousPoint.subtract(poles[3 * k + 1], poles[3 * k]);
					HomogeneousPoint pt3 = HomogeneousPoint.add(HomogeneousPoint.subtract(poles[3 * k + 2], HomogeneousPoint.scale(poles[3 * k + 1], 2.0)), poles[3 * k]);

					for (int counter = 0; counter <= numSamples; counter++)
					{
						final float u = (float) counter / numSamples;
						{
							bezierPoints.addItem(HomogeneousPoint.add(HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.scale(pt1, u)), u), HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(pt3, u), pt2), 3.0)), u), poles[3 * k]));
						}
					}
				}
			}
			beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);
			return true;
		}
		catch (RuntimeException ex)
		{
			return false;
		}
	}

	/**
	 * The quartic form of the same scheme: degree is the control-point count and must exceed 4,
	 * knots must hold degree + 4 values, and each sampled segment uses five kept poles, 4k to 4k +
	 * 4, evaluated at 65 parameters into beziers[0].
	 */
	public static boolean quarticSplineToBezier(int degree, float[] knots, float[] weights, HomogeneousPoint[] controlPoints, HomogeneousPoint[][] beziers)
	{
		ItemList bezierPoints = new ItemList();
		beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);

		if (4 >= degree)
		{
			return false;
		}

		if (weights != null)
		{
			if (weights.length < degree)
			{
				return false;
			}
		}

		try
		{
			HomogeneousPoint[] ends = new HomogeneousPoint[2];
			HomogeneousPoint origTPt = null;
			int c = degree - 4;
			// Example: degree 6 gives c = 2, m = 11 poles and n2m = 9 kept, which makes two
			// five-pole segments sharing kept entry 4.
			int m = c * 4 + 3;
			// These two coefficients and origTPt carry over past the loop: each iteration that
			// passes its divisor3 check overwrites them, and the tail reads what the last such
			// iteration left.
			float lastMidPtCoeff = 0;
			float int1MidPtCoeff = 0;
			HomogeneousPoint[] poles = new HomogeneousPoint[m];
			BitArray2 isNotBezier = new BitArray2(c);
			isNotBezier.setAll();
			float tt = knots[5] - knots[1];
			float second_level_divisor = knots[6] - knots[2];
			float t2 = knots[5] - knots[2];
			// poles[0] is a two-level helper: a point on the leg from control point 0 to 1 and a
			// point on the leg from 1 to 2 are blended again by division3. It feeds the first
			// junction poles[1] and is then dropped.
			if (MathUtils.abs(t2) > Float.MIN_VALUE)
			{
				lastMidPtCoeff = knots[5] - knots[4];
				int1MidPtCoeff = knots[4] - knots[2];
				float division1 = lastMidPtCoeff / tt;
				float division2 = int1MidPtCoeff / second_level_divisor;
				float division3 = lastMidPtCoeff / t2;
				if (weights == null)
				{
					poles[0] = HomogeneousPoint.add((HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[0], division1), HomogeneousPoint.scale(controlPoints[1], 1.0f - division1)), division3)), (HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[2], division2), HomogeneousPoint.scale(controlPoints[1], 1.0f - division2)), 1.0f - division3)));
				}
				else
				{
					float first_level_sum = (knots[5] - knots[4]) * weights[0] / tt + (knots[4] - knots[1]) * weights[1] / tt;
					float first_level_alpha_1 = weights[0] / first_level_sum;
					float first_level_alpha_2 = weights[1] / first_level_sum;
					float second_level_sum = (knots[6] - knots[4]) * weights[1] / second_level_divisor + (knots[4] - knots[2]) * weights[2] / second_level_divisor;
					float second_level_alpha_1 = weights[1] / second_level_sum;
					float second_level_alpha_2 = weights[2] / second_level_sum;
					poles[0] = HomogeneousPoint.add((HomogeneousPoint.scale(HomogeneousPoint.add((HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[0], first_level_alpha_1), division1)), (HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[1], first_level_alpha_2), 1.0f - division1))), division3)), (HomogeneousPoint.scale(HomogeneousPoint.add((HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[2], second_level_alpha_2), division2)), (HomogeneousPoint.scale(HomogeneousPoint.scale(controlPoints[1], second_level_alpha_1), 1.0f - division2))), 1.0f - division3)));
				}
			}
			// For segment k, tPt blends control points k + 1 and k + 2, and origTPt blends k + 2
			// and k + 3. The inner poles 4k + 2, 4k + 3 and 4k + 4 mix these with control points
			// by knot ratios, and the junction 4k + 1 blends poles[4k], the previous segment's
			// last inner pole, with poles[4k + 2]; that reuse needs k to run upward.
			for (int k = 0; k < c; k++)
			{
				float divisor1 = knots[k + 6] - knots[k + 2];
				float divisor2 = knots[k + 7] - knots[k + 3];
				float divisor3 = knots[k + 6] - knots[k + 3];
				// A zero divisor3 = knots[k+6] - knots[k+3] skips all pole work for this segment,
				// leaves its poles null and clears its bit.
				if (MathUtils.abs(divisor3) < Float.MIN_VALUE)
				{
					isNotBezier.clearBit(k);
				}
				else
				{
					float first_level_mid_coeff = knots[k + 4] - knots[k + 3];
					int1MidPtCoeff = knots[k + 6] - knots[k + 4];
					float int2MidPtCoeff = knots[k + 5] - knots[k + 3];
					float j1mp = int1MidPtCoeff / divisor1;
					float j2mp = first_level_mid_coeff / divisor2;
					float scoeff = first_level_mid_coeff / divisor3;
					float jjmp = int2MidPtCoeff / divisor2;
					HomogeneousPoint tPt;
					if (weights == null)
					{
						tPt = HomogeneousPoint.add((HomogeneousPoint.scale(controlPoints[k + 1], j1mp)), (HomogeneousPoint.scale(controlPoints[k + 2], 1.0f - j1mp)));
					}
					else
					{
						float alphaSum = (knots[k + 6] - knots[k + 4]) * weights[k + 1] / divisor1 + (knots[k + 4] - knots[k + 2]) * weights[k + 2] / divisor1;
						float alpha1 = weights[k + 1] / alphaSum;
						float alpha2 = weights[k + 2] / alphaSum;
						tPt = HomogeneousPoint.add((HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 1], alpha1)), j1mp)), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha2)), 1.0f - j1mp)));
					}
					if (weights == null)
					{
						origTPt = HomogeneousPoint.add((HomogeneousPoint.scale(controlPoints[k + 3], jjmp)), (HomogeneousPoint.scale(controlPoints[k + 2], 1.0f - jjmp)));
					}
					else
					{
						float alphaSum = (knots[k + 7] - knots[k + 5]) * weights[k + 2] / divisor2 + (knots[k + 5] - knots[k + 3]) * weights[k + 3] / divisor2;
						float alpha1 = weights[k + 2] / alphaSum;
						float alpha2 = weights[k + 3] / alphaSum;
						origTPt = HomogeneousPoint.add((HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 3], alpha2)), jjmp)), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha1)), 1.0f - jjmp)));
					}

					if (weights == null)
					{
						poles[4 * k + 2] = HomogeneousPoint.add((HomogeneousPoint.scale(tPt, 1.0f - scoeff)), (HomogeneousPoint.scale(HomogeneousPoint.add((HomogeneousPoint.scale(controlPoints[k + 3], j2mp)), (HomogeneousPoint.scale(controlPoints[k + 2], 1.0f - j2mp))), scoeff)));
					}
					else
					{
						float alphaSum = (knots[k + 7] - knots[k + 4]) * weights[k + 2] / divisor2 + (knots[k + 4] - knots[k + 3]) * weights[k + 3] / divisor2;
						float alpha1 = weights[k + 2] / alphaSum;
						float alpha2 = weights[k + 3] / alphaSum;
						poles[4 * k + 2] = HomogeneousPoint.add((HomogeneousPoint.scale(tPt, 1.0f - scoeff)), (HomogeneousPoint.scale(HomogeneousPoint.add((HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 3], alpha2)), j2mp)), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha1)), 1.0f - j2mp))), scoeff)));
					}

					lastMidPtCoeff = knots[k + 5] - knots[k + 4];
					float lastCoeff = lastMidPtCoeff / divisor3;
					float startCoeff = (knots[k + 5] - knots[k + 2]) / divisor1;
					// The three coefficients sum to 1, so this pole is an affine mix of tPt,
					// origTPt and control point k + 2.
					poles[4 * k + 3] = HomogeneousPoint.add(HomogeneousPoint.add(HomogeneousPoint.scale(tPt, 1.0f - lastCoeff - scoeff), HomogeneousPoint.scale(origTPt, scoeff)), HomogeneousPoint.scale(controlPoints[k + 2], lastCoeff));
					float endCoeff = int2MidPtCoeff / divisor3;

					if (weights == null)
					{
						poles[4 * k + 4] = HomogeneousPoint.add(HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[k + 1], 1.0f - startCoeff), HomogeneousPoint.scale(controlPoints[k + 2], startCoeff)), 1.0f - endCoeff), HomogeneousPoint.scale(origTPt, endCoeff));
					}
					else
					{
						float alphaSum = (knots[k + 6] - knots[k + 5]) * weights[k + 1] / divisor1 + (knots[k + 5] - knots[k + 2]) * weights[k + 2] / divisor1;
						float alpha1 = weights[k + 1] / alphaSum;
						float alpha2 = weights[k + 2] / alphaSum;
						poles[4 * k + 4] = HomogeneousPoint.add(HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 1], alpha1)), 1.0f - startCoeff), HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[k + 2], alpha2)), startCoeff)), 1.0f - endCoeff), HomogeneousPoint.scale(origTPt, endCoeff));
					}

					// innerCoeff = (knots[k+5] - knots[k+4]) / (knots[k+5] - knots[k+3]); uniform
					// knots give 1/2, which puts the junction midway between poles[4k] and
					// poles[4k + 2].
					if (MathUtils.abs(int2MidPtCoeff) > Float.MIN_VALUE)
					{
						float innerCoeff = lastMidPtCoeff / int2MidPtCoeff;
						poles[4 * k + 1] = HomogeneousPoint.add(HomogeneousPoint.scale(poles[4 * k], innerCoeff), HomogeneousPoint.scale(poles[4 * k + 2], 1.0f - innerCoeff));
					}
					else
					{
						isNotBezier.clearBit(k);
					}
				}

				if (!isNotBezier.testBit(k) && 0 < k)
				{
					isNotBezier.clearBit(k - 1);
				}
			}

			// The tail builds poles[m - 1] from origTPt and the last leg, then the final junction
			// poles[n2m] between poles[n2m - 1] and poles[n2m + 1] at ratio lastMidPtCoeff /
			// int1MidPtCoeff. origTPt is still null if no iteration reached its pole work.
			float lastDivisor1 = knots[c + 7] - knots[c + 3];
			float lastDivisor2 = knots[c + 6] - knots[c + 3];

			int n2m = m - 2;

			if (MathUtils.abs(lastDivisor2) > Float.MIN_VALUE)
			{
				float division1 = lastMidPtCoeff / lastDivisor1;
				float division2 = lastMidPtCoeff / lastDivisor2;
				if (weights == null)
				{
					poles[m - 1] = HomogeneousPoint.add(HomogeneousPoint.scale(origTPt, 1.0f - division2), HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(controlPoints[degree - 1], division1), HomogeneousPoint.scale(controlPoints[degree - 2], 1.0f - division1)), division2));
				}
				else
				{
					float first_level_sum = (knots[c + 7] - knots[c + 4]) * weights[degree - 2] / lastDivisor1 + (knots[c + 4] - knots[c + 3]) * weights[degree - 1] / lastDivisor1;
					float first_level_alpha_1 = weights[degree - 2] / first_level_sum;
					float first_level_alpha_2 = weights[degree - 1] / first_level_sum;
					poles[m - 1] = HomogeneousPoint.add((HomogeneousPoint.scale(origTPt, 1.0f - division2)), (HomogeneousPoint.scale(HomogeneousPoint.add((HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[degree - 1], first_level_alpha_2)), division1)), (HomogeneousPoint.scale((HomogeneousPoint.scale(controlPoints[degree - 2], first_level_alpha_1)), 1.0f - division1))), division2)));
				}
				if (MathUtils.abs(int1MidPtCoeff) > Float.MIN_VALUE)
				{
					float division3 = lastMidPtCoeff / int1MidPtCoeff;
					poles[n2m] = HomogeneousPoint.add(HomogeneousPoint.scale(poles[n2m - 1], 1.0f - division3), HomogeneousPoint.scale(poles[n2m + 1], division3));
				}
				else
				{
					isNotBezier.clearBit(c - 1);
				}
			}
			else
			{
				isNotBezier.clearBit(c - 1);
			}
			ends[0] = poles[0];
			ends[1] = poles[m - 1];

			HomogeneousPoint[] interPoles;
			interPoles = new HomogeneousPoint[n2m];
			ArrayUtils.copy(poles, 1, interPoles, 0, n2m);
			poles = interPoles;

			// n2m = 4c + 1, so n2m / 4 equals c and segment k reads kept entries 4k to 4k + 4.
			for (int k = 0; k < n2m / 4; k++)
			{
				if (isNotBezier.testBit(k))
				{
					// pt1 to pt4 are the quartic, cubic, linear and quadratic coefficients; the
					// nested sum below is P0 + 4u·pt3 + 6u²·pt4 + 4u³·pt2 + u⁴·pt1, giving P0 at u
					// = 0 and P4 at u = 1.
					HomogeneousPoint pt1 = HomogeneousPoint.subtract(HomogeneousPoint.add(HomogeneousPoint.add(poles[4 * k + 4], poles[4 * k]), HomogeneousPoint.scale(poles[4 * k + 2], 6.0)), HomogeneousPoint.scale(HomogeneousPoint.add(poles[4 * k + 3], poles[4 * k + 1]), 4.0));
					HomogeneousPoint pt2 = HomogeneousPoint.subtract(HomogeneousPoint.subtract(poles[4 * k + 3], poles[4 * k]), HomogeneousPoint.scale(HomogeneousPoint.subtract(poles[4 * k + 2], poles[4 * k + 1]), 3.0));
					HomogeneousPoint pt3 = HomogeneousPoint.subtract(poles[4 * k + 1], poles[4 * k]);
					HomogeneousPoint pt4 = HomogeneousPoint.add(HomogeneousPoint.subtract(poles[4 * k + 2], HomogeneousPoint.scale(poles[4 * k + 1], 2.0)), poles[4 * k]);
					final int numSamples = 64;
					for (int counter = 0; counter <= numSamples; counter++)
					{
						final float u = (float) counter / numSamples;
						float usq = u * u;
						bezierPoints.addItem(HomogeneousPoint.add(HomogeneousPoint.scale((HomogeneousPoint.add(HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(pt1, usq), HomogeneousPoint.scale(pt4, 6.0)), u), HomogeneousPoint.scale(HomogeneousPoint.add(HomogeneousPoint.scale(pt2, usq), pt3), 4.0))), u), poles[4 * k]));
					}
				}
			}
			beziers[0] = (HomogeneousPoint[]) bezierPoints.toArray(new HomogeneousPoint[0]);
			return true;
		}
		catch (RuntimeException ex)
		{
			return false;
		}
	}

	/**
	 * Samples an elliptical arc given by its two endpoints, the radii axes[0] and axes[1], a
	 * rotation orientation in degrees, and two values start and end in the range 0 to 1. It first
	 * recovers the centre, the parametric start angle and the sweep, then places samples through
	 * ellipsePoint at steps of about one degree. On success the points go to points[0] and true is
	 * returned.
	 */
	public static boolean ellipticalArcToPoints(double[] axes, double orientation, double start, double end, double[] startPoint, double[] endPoint, Vector3D[][] points)
	{
		// Cleared first, so every false return leaves points[0] null.
		points[0] = null;

		if (axes == null)
		{
			return false;
		}
		if (axes.length < 2)
		{
			return false;
		}
		if (NumberUtils.isNaN(orientation))
		{
			return false;
		}
		if (NumberUtils.isNaN(start))
		{
			return false;
		}

		if (start < 0 || start > 1)
		{
			return false;
		}

		if (NumberUtils.isNaN(end))
		{
			return false;
		}
		if (end < 0 || end > 1)
		{
			return false;
		}

		if (startPoint == null)
		{
			return false;
		}
		if (startPoint.length < 2)
		{
			return false;
		}
		if (endPoint == null)
		{
			return false;
		}
		if (endPoint.length < 2)
		{
			return false;
		}

		// A zero-length axis degenerates the arc to a straight segment
		if (MathUtils.abs(axes[0]) < Double.MIN_VALUE || MathUtils.abs(axes[1]) < Double.MIN_VALUE)
		{
			points[0] = new Vector3D[] { new Vector3D(startPoint[0], startPoint[1]), new Vector3D(endPoint[0], endPoint[1]) };
			return true;
		}

		// Negative radii are used by their magnitude.
		double a = MathUtils.abs(axes[0]);
		double b = MathUtils.abs(axes[1]);
		// (px, py) is the chord midpoint and (dx, dy) half the vector from the end point to the
		// start point; h and k rotate that half-chord by -orientation into the ellipse's own
		// frame.
		double px = (startPoint[0] + endPoint[0]) / 2;
		double py = (startPoint[1] + endPoint[1]) / 2;

		double dx = (startPoint[0] - endPoint[0]) / 2;
		double dy = (startPoint[1] - endPoint[1]) / 2;

		double h = MathUtils.cos(orientation * Math.PI / 180) * dx + MathUtils.sin(orientation * Math.PI / 180) * dy;
		double k = MathUtils.cos(orientation * Math.PI / 180) * dy - MathUtils.sin(orientation * Math.PI / 180) * dx;
		// A lambda above 1 means the radii cannot reach both endpoints. Scaling both radii by
		// sqrt(lambda) makes the new lambda lambda / lambda = 1 in exact arithmetic, and the loop
		// repeats only while MathUtils.round(lambda, 5) still exceeds 1. Example: radii 1 and 1,
		// endpoints (0, 0) and (4, 0), orientation 0 give h = -2, k = 0 and lambda = 4, so both
		// radii grow to 2.
		double lambda = MathUtils.pow(h, 2) / MathUtils.pow(a, 2) + MathUtils.pow(k, 2) / MathUtils.pow(b, 2);

		while (MathUtils.round(lambda, 5) > 1)
		{
			a *= MathUtils.sqrt(lambda);
			b *= MathUtils.sqrt(lambda);
			lambda = MathUtils.pow(h, 2) / MathUtils.pow(a, 2) + MathUtils.pow(k, 2) / MathUtils.pow(b, 2);
		}

		// sign chooses which of the two possible centres is used: -1 when start and end are
		// exactly equal, +1 otherwise.
		double sign = -1;

		if (MathUtils.abs(start - end) > Double.MIN_VALUE)
		{
			sign = 1;
		}

		// tempx is the squared scale of the centre offset. A negative value, which rounding can
		// give after the radii were grown, is clamped to 0 so the centre falls on the chord
		// midpoint. In the example, (16 - 0 - 16) / (0 + 16) = 0, so the centre is (2, 0).
		double tempx = (MathUtils.pow(a, 2) * MathUtils.pow(b, 2) - MathUtils.pow(a, 2) * MathUtils.pow(k, 2) - MathUtils.pow(b, 2) * MathUtils.pow(h, 2)) / (MathUtils.pow(a, 2) * MathUtils.pow(k, 2) + MathUtils.pow(b, 2) * MathUtils.pow(h, 2));
		double tempy;
		if (tempx < 0)
		{
			tempy = 0;
		}
		else
		{
			tempy = MathUtils.sqrt(tempx);
		}

		// tempk serves as the x offset and temph as the y offset of the centre in the rotated
		// frame; (ox, oy) rotates that offset back by orientation and adds the midpoint.
		double tempk = sign * tempy * a * k / b;
		double temph = -sign * tempy * b * h / a;

		double ox = tempk * MathUtils.cos(orientation * Math.PI / 180) - temph * MathUtils.sin(orientation * Math.PI / 180) + px;
		double oy = tempk * MathUtils.sin(orientation * Math.PI / 180) + temph * MathUtils.cos(orientation * Math.PI / 180) + py;

		double firstarc = 0;

		// firstarc is the parametric start angle: the angle in degrees between the x axis and
		// (start - centre) divided by the radii in the rotated frame. angleBetweenVectors gives
		// only 0 to 180, so a negative y component maps it to 360 minus that angle. In the example
		// the start vector is (-1, 0), giving 180.
		double[] xAxisPoint = new double[] { 1, 0, 0 };
		double[] P1P = new double[] { (h - tempk) / a, (k - temph) / b, 0 };

		double[] tempfirstarc = new double[] { 0 };
		boolean firstarccheck = angleBetweenVectors(xAxisPoint, P1P, tempfirstarc);
		firstarc = tempfirstarc[0];

		if (firstarccheck == false)
		{
			return false;
		}

		if (P1P[1] < 0)
		{
			if (firstarc > 0)
			{
				firstarc = 360 - firstarc;
			}
			else if (firstarc < 0)
			{
				firstarc = 360 + firstarc;
			}
		}

		double P1P2 = 0;

		// The end point lies at -(h, k) from the midpoint, so P2PVector is (end - centre) divided
		// by the radii, and P1P2 becomes the unsigned angle between the two vectors.
		double[] P1PVector = new double[] { (h - tempk) / a, (k - temph) / b, 0 };
		double[] P2PVector = new double[] { (-h - tempk) / a, (-k - temph) / b, 0 };

		double[] P1P2_Temp = new double[] { 0 };
		boolean P1P2_Ckeck = angleBetweenVectors(P1PVector, P2PVector, P1P2_Temp);
		P1P2 = P1P2_Temp[0];

		if (P1P2_Ckeck == false)
		{
			return false;
		}

		// With end exactly 0 the sweep becomes -P1P2. With end exactly 1 a positive angle becomes
		// 360 - P1P2, so 90 turns into 270 and the example's 180 stays 180, while 0 stays 0. Any
		// other end value keeps the unsigned angle.
		if (MathUtils.abs(end) < Double.MIN_VALUE)
		{
			if (P1P2 < 0)
			{
				P1P2 = 360 + P1P2;
			}
			P1P2 = -MathUtils.abs(P1P2);
		}
		else if (MathUtils.abs(end - 1) < Double.MIN_VALUE)
		{
			if (P1P2 > 0)
			{
				P1P2 = P1P2 - 360;
			}
			P1P2 = MathUtils.abs(P1P2);
		}

		// The sweep is split into steps just under one degree: a sweep of 180 gives numPoints =
		// 181, a step of 180/181 and 182 points starting at firstarc.
		int numPoints = TypeUtils.toInt(MathUtils.abs(P1P2) + 1.0);
		double trueinc = P1P2 / numPoints;
		float[] start2dF = new float[] { (float) ox, (float) oy, 0.0f };

		// Together with the division below, this yields xAxis1P as the unit direction (cos
		// orientation, sin orientation, 0): the point at distance a along the rotated x axis,
		// minus the centre, divided by a, computed in float.
		float[] xAxisPoint2dF = new float[] { (float) (ox + MathUtils.cos(orientation * Math.PI / 180) * a), (float) (oy + MathUtils.sin(orientation * Math.PI / 180) * a), 0.0f };

		HomogeneousPoint zAxis = new HomogeneousPoint(0.0, 0.0, 1.0, 1.0);
		HomogeneousPoint origin = new HomogeneousPoint(start2dF[0], start2dF[1], start2dF[2], 1.0);
		HomogeneousPoint xAxishP = new HomogeneousPoint(xAxisPoint2dF[0], xAxisPoint2dF[1], xAxisPoint2dF[2], 1.0);

		float radius1f = (float) a;
		float radius2f = (float) b;

		HomogeneousPoint xAxis1P = new HomogeneousPoint((xAxishP.getX() - origin.getX()) / radius1f, (xAxishP.getY() - origin.getY()) / radius1f, (xAxishP.getZ() - origin.getZ()) / radius1f, 1.0);

		ItemList pointArray = new ItemList();

		for (int i = 0; i <= numPoints; i++)
		{
			// Orientation 0 is passed because the rotation is already built into xAxis1P, and
			// zAxis as minorAxis makes the sine term run in the xy plane, perpendicular to
			// xAxis1P.
			HomogeneousPoint inputP = ellipsePoint(radius1f, radius2f, origin, xAxis1P, zAxis, (float) (firstarc + i * trueinc), 0.0f);
			pointArray.addItem(inputP);
		}

		points[0] = new Vector3D[pointArray.size()];

		for (int i = 0; i < pointArray.size(); i++)
		{
			// Only x and y are copied; the z and w that ellipsePoint produced are dropped.
			points[0][i] = new Vector3D(((HomogeneousPoint) pointArray.get_Item(i)).getX(), ((HomogeneousPoint) pointArray.get_Item(i)).getY());
		}
		return true;
	}

	/**
	 * Writes to angle[0] the angle between the two vectors in degrees, from acos of their
	 * normalised dot product, so the result lies between 0 and 180. It returns false with angle[0]
	 * left at 0 when either vector is null or has fewer than 3 entries, and only the first three
	 * components are used. Example: (1, 0, 0) and (0, 1, 0) give 90.
	 */
	public static boolean angleBetweenVectors(double[] firstVector, double[] secondVector, double[] angle)
	{
		angle[0] = 0;

		if (firstVector == null)
			return false;

		if (firstVector.length < 3)
			return false;
		if (secondVector == null)
			return false;
		if (secondVector.length < 3)
			return false;

		double dot = firstVector[0] * secondVector[0] + firstVector[1] * secondVector[1] + firstVector[2] * secondVector[2];

		double length1 = MathUtils.sqrt(MathUtils.pow(firstVector[0], 2) + MathUtils.pow(firstVector[1], 2) + MathUtils.pow(firstVector[2], 2));
		double length2 = MathUtils.sqrt(MathUtils.pow(secondVector[0], 2) + MathUtils.pow(secondVector[1], 2) + MathUtils.pow(secondVector[2], 2));
		dot /= (length1 * length2);

		// Rounding can push the normalised dot product just outside [-1, 1], where acos has no
		// real result, so it is clamped first.
		if (dot > 1)
		{
			dot = 1;
		}

		if (dot < -1)
		{
			dot = -1;
		}

		angle[0] = (MathUtils.acos(dot) / Math.PI * 180);

		return true;
	}
}
