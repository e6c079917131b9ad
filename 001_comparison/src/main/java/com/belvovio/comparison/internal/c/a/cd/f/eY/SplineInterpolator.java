/*
 * Fits cubic interpolating splines through point sequences and resamples them at evenly spaced
 * positions along the curve. interpolatePoints drops consecutive duplicate points, parameterizes
 * the rest by cumulative chord length and fits one spline for X and one for Y against that
 * parameter. Each fit stores its knots and per-segment coefficients in instance fields, so
 * computeCoefficients must run before evaluateAt. Evaluation then walks the segments forward with
 * a cursor kept between targets. TridiagonalMatrix solves the linear system for the knot slopes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eY;

import com.belvovio.comparison.internal.imaging.PointF;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.rI.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SplineInterpolator
{
    private float[] _xValues;

    private float[] _yValues;

    /**
     * _bCoeffs and _cCoeffs hold one entry per segment, one fewer than the knot count, and give
     * the cubic's departure from straight-line interpolation.
     */
    private float[] _bCoeffs;

    private float[] _cCoeffs;

    /**
     * Segment cursor for evaluateAt; it only moves forward, which is why targets must be sorted
     * ascending.
     */
    private int _lastIndex;

    private int punto(float t)
	{
		// The cursor advances until t is at or before the next knot and stops at the last segment,
		// so values past the final knot extrapolate from it; a t below the current segment start
		// throws.
		if (t < this._xValues[this._lastIndex])
		{
			throw new ArgumentException2("The X values to evaluate must be sorted.");
		}

		while ((this._lastIndex < (this._xValues.length - 2)) && (t > this._xValues[this._lastIndex + 1]))
		{
			this._lastIndex += 1;
		}
		return this._lastIndex;
	}

	private float evaluateSegment(float t, int sourceIndex)
	{
		float dx = this._xValues[sourceIndex + 1] - this._xValues[sourceIndex];
		float dt = t - this._xValues[sourceIndex];
		// fraction is 0 at the segment start and 1 at its end, where val3 vanishes and the result
		// equals that knot's y.
		float fraction = dt / dx;

		float val1 = (1 - fraction) * this._yValues[sourceIndex];
		float val2 = fraction * this._yValues[sourceIndex + 1];
		float val3 = fraction * (1 - fraction) * ((this._bCoeffs[sourceIndex] * (1 - fraction)) + (this._cCoeffs[sourceIndex] * fraction));

		return val1 + val2 + val3;
	}

	private float[] interpolate(float[] x, float[] y, float[] targetX)
	{
		this.computeCoefficients(x, y);
		return this.evaluateAt(targetX);
	}

	/**
	 * Computes the spline coefficients.
	 */
	private void computeCoefficients(float[] x, float[] y)
	{
		// The solved unknowns are the curve's first derivatives at the knots, and the first and
		// last rows impose zero second derivative at the ends. At least two knots with strictly
		// increasing x are needed, since every row divides by an x-step.
		this._xValues = x;
		this._yValues = y;

		int length = x.length;
		float[] dvalues = new float[length];
		TridiagonalMatrix tmatrix = new TridiagonalMatrix(length);

		// Fill the matrix and solution vector.
		float dx1 = x[1] - x[0];
		tmatrix.c[0] = 1.0f / dx1;
		tmatrix.b[0] = 2.0f * tmatrix.c[0];
		dvalues[0] = 3 * (y[1] - y[0]) / (dx1 * dx1);

		for (int i = 1; i < length - 1; i++)
		{
			float dx1i = x[i] - x[i - 1];
			float dx2i = x[i + 1] - x[i];

			tmatrix.a[i] = 1.0f / dx1i;
			tmatrix.c[i] = 1.0f / dx2i;
			tmatrix.b[i] = 2.0f * (tmatrix.a[i] + tmatrix.c[i]);

			dvalues[i] = 3 * (((y[i] - y[i - 1]) / (dx1i * dx1i)) +
					((y[i + 1] - y[i]) / (dx2i * dx2i)));
		}

		float dxi = x[length - 1] - x[length - 2];
		float dyi = y[length - 1] - y[length - 2];
		tmatrix.a[length - 1] = 1.0f / dxi;
		tmatrix.b[length - 1] = 2.0f * tmatrix.a[length - 1];
		dvalues[length - 1] = 3 * (dyi / (dxi * dxi));

		// Solve
		float[] fvalues = tmatrix.solve(dvalues);

		this._bCoeffs = new float[length - 1];
		this._cCoeffs = new float[length - 1];
		for (int i = 1; i < length; i++)
		{
			float dx = x[i] - x[i - 1];
			float dy = y[i] - y[i - 1];

			// For slopes k0 and k1, b = k0*dx - dy and c = -k1*dx + dy; both are zero when the
			// slopes equal the chord slope, which makes the segment straight.
			this._bCoeffs[i - 1] = (fvalues[i - 1] * dx) - dy;
			this._cCoeffs[i - 1] = (-fvalues[i] * dx) + dy;
		}
	}

	public final float[] evaluateAt(float[] sourceX)
	{
		int length = sourceX.length;
		float[] retval = new float[length];
		// Resetting the cursor lets each call start again from the first segment.
		this._lastIndex = 0;

		for (int i = 0; i < length; i++)
		{
			int sourceIndex = this.punto(sourceX[i]);
			retval[i] = this.evaluateSegment(sourceX[i], sourceIndex);
		}

		return retval;
	}

	private static void computeParametricSpline(float[] x, float[] y, int numInterpolatedPoints, float[][] interpolatedX, float[][] interpolatedY)
	{
		int numPoints = x.length;
		float[] s = new float[numPoints];
		s[0] = 0;
		float dist = 0;
		// s holds the cumulative chord length; for example, points (0,0), (3,4), (3,10) give s =
		// 0, 5, 11.
		for (int i = 1; i < numPoints; i++)
		{
			float dx = x[i] - x[i - 1];
			float dy = y[i] - y[i - 1];
			dist += (float) MathUtils.sqrt((dx * dx) + (dy * dy));
			s[i] = dist;
		}

		// With those three points, interpolatePoints asks for 12 samples, so delta is 11 / 11 = 1.
		// Repeated float addition may land slightly past the end, and punto then extrapolates the
		// last segment.
		float delta = dist / (numInterpolatedPoints - 1);
		float[] insertPos = new float[numInterpolatedPoints];
		insertPos[0] = 0;
		for (int i = 1; i < numInterpolatedPoints; i++)
		{
			insertPos[i] = insertPos[i - 1] + delta;
		}

		// Each coordinate gets its own instance because a fit overwrites the coefficient fields;
		// the one-element arrays act as output parameters.
		interpolatedX[0] = new SplineInterpolator().interpolate(s, x, insertPos);
		interpolatedY[0] = new SplineInterpolator().interpolate(s, y, insertPos);
	}

	public static PointF[] interpolatePoints(DgnPoint[] points)
	{
		// Remove repeat points
		ItemList<Float> xList = new ItemList<Float>();
		ItemList<Float> yList = new ItemList<Float>();

		for (DgnPoint point : points)
		{
			// Only consecutive repeats are dropped, which keeps successive chord lengths nonzero;
			// a point revisited later is kept.
			if ((xList.size() <= 0) || (xList.get_Item(xList.size() - 1) != (float)point.getX() || yList.get_Item(yList.size() - 1) != (float)point.getY()))
			{
				xList.addItem((float)point.getX());
				yList.addItem((float)point.getY());
			}
		}

		if (xList.size() > 1 && yList.size() > 1)
		{
			float[] interpolatedX = null;
			float[] interpolatedY = null;

			if (xList.size() < 2)
			{
				interpolatedX = new float[xList.size()];
				interpolatedY = new float[xList.size()];
				for (int i = 0; i < xList.size(); i++)
				{
					interpolatedX[i] = xList.get_Item(i);
					interpolatedY[i] = yList.get_Item(i);
				}
			}
			else
			{
				float[][] interX = { interpolatedX };
				float[][] interY = { interpolatedY };
				// The output holds four samples per distinct input point.
				computeParametricSpline(ArrayConverter.toFloatArray(xList), ArrayConverter.toFloatArray(yList), xList.size() * 4, interX, interY);
				interpolatedX = interX[0];
				interpolatedY = interY[0];
			}

			ItemList<PointF> result = new ItemList<PointF>();
			for (int i = 0; i < interpolatedX.length; i++)
			{
				result.addItem(new PointF(interpolatedX[i], interpolatedY[i]));
			}
			return result.toArray(new PointF[0]);
		}
		else if (xList.size() > 0 && yList.size() > 0)
		{
			return new PointF[]
					{
							new PointF(xList.get_Item(0), yList.get_Item(0))
					};
		}
		else
		{
			return new PointF[] { };
		}
	}
}
