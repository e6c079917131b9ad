/*
 * Turns an SVG elliptical arc into segments of a Subpath. arcToCurves maps the arc into a
 * unit-circle space around the ellipse centre and splits it via computeAngles into one to four
 * equal cubics, whose handle length comes from solveArcAngle. It then maps the points back through
 * one Matrix2. params reports -1 for coincident ends, 0 for a straight-line fallback, or else the
 * curve count, and drawArc chooses the segments from it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.common.imaging.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

class ArcToBezier
{
	/**
	 * The inputs are unit vectors from the centre, so the dot and cross products are the cosine
	 * and sine of the angle between them. A quarter turn or less with a small arc needs one curve.
	 * Otherwise the signed angle, made positive with sweepFlag and negative without it, is split
	 * into 2, 3 or 4 parts, and the per-part cosine and sine are returned.
	 */
	private static void computeAngles(Vector2 first, Vector2 second, boolean largeArcFlag, boolean sweepFlag, float[] cos, float[] sin, int[] nbCurves)
	{
		cos[0] = first.getX() * second.getX() + first.getY() * second.getY();
		sin[0] = first.getX() * second.getY() - first.getY() * second.getX();

		if (cos[0] >= 0)
		{
			if (!largeArcFlag)
			{
				// A single curve keeps the dot and cross products as its cosine and sine.
				nbCurves[0] = 1;
				return;
			}
			else
				nbCurves[0] = 4;
		}
		else
			nbCurves[0] = largeArcFlag ? 3 : 2;

		float angle = (float) MathUtils.atan2(sin[0], cos[0]);

		// 6.2831855f is a full turn (2 * PI).
		if (sweepFlag)
		{
			if (angle < 0)
				angle = angle + 6.2831855f;
		}
		else
		{
			if (angle > 0)
				angle = angle - 6.2831855f;
		}

		float theta = angle / nbCurves[0];

		cos[0] = (float) MathUtils.cos(theta);
		sin[0] = (float) MathUtils.sin(theta);
	}

	/**
	 * With radius 1 this returns 4(1 - cos(a/2)) / (3 sin(a/2)) for an angle a with the given
	 * cosine. A quarter turn (cosAngle 0) gives both roots as 0.7071 and a result of about 0.5523.
	 * A zero angle or a negligible handle gives 0.
	 */
	private static float solveArcAngle(float cosAngle, float radius)
	{
		float radiusSq = radius * radius;
		float cosAngleSq = (radiusSq + cosAngle) / 2;

		if (cosAngleSq < 0)
			return 0;

		float sinAngleSq = radiusSq - cosAngleSq;

		if (sinAngleSq <= 0)
			return 0;

		float sinAngle = (float) MathUtils.sqrt(sinAngleSq);

		float cosAngle2 = (float)MathUtils.sqrt(cosAngleSq);

		if ((4 * (radius - cosAngle2) / 3) <= sinAngle * 1e-6f)
		{
			return 0;
		}
		else
		{
			return 4 * (radius - cosAngle2) / sinAngle / 3;
		}
	}

	static void drawArc(Vector2 start, Vector2 end, Border size, float rotationAngle, boolean largeArcFlag, boolean sweepFlag, Subpath path)
	{
		int[] params = new int[] { 0 };
		ItemList<Vector3D> controlPoints = arcToCurves(start.getX(), start.getY(), size.getWidth(), size.getHeight(), rotationAngle, largeArcFlag,
				sweepFlag, end.getX(), end.getY(), params);

		if (params[0] == -1) // failed.
		{
			path.addChild(new PolyLineSegment2(Vector3D.fromVector2F(start), Vector3D.fromVector2F(start)));
			return;
		}
		else if (params[0] == 0)
		{

			path.addChild(new PolyLineSegment2(Vector3D.fromVector2F(start), Vector3D.fromVector2F(end)));

			return;
		}
		else
		{
			// Points come in triples of two handles and then an end point; each cubic starts at
			// the previous triple's end, and the first starts at start.
			for (int i = 0; i < controlPoints.size(); i += 3)
			{
				path.addChild(new CubicSegment(i == 0 ? Vector3D.fromVector2F(start) : controlPoints.get_Item(i - 1),
						controlPoints.get_Item(i), controlPoints.get_Item(i + 1), controlPoints.get_Item(i + 2)));
			}
		}
	}

	/**
	 * Returns true when the radius is not negligible next to the half-chord; such a radius, if
	 * negative, becomes 0 and later takes the straight-line branch.
	 */
	private static boolean clampRatio(float bottom, float v, float[] inOut)
	{
		boolean result = inOut[0] * inOut[0] > bottom * v;
		if (result && inOut[0] < 0)
			inOut[0] = 0;

		return result;
	}

	private static ItemList<Vector3D> arcToCurves(float startX, float startY, float radiusX, float radiusY, float degrees,
			boolean largeArcFlag, boolean sweepFlag, float endX, float endY, int[] params)
	{
		ItemList<Vector3D> result = null;
		float dX = 0, dY = 0;

		float lengthSq, denominator;
		int nbCurves = 0;
		params[0] = -1;
		float x1p, y1p;
		Vector2[] ctr = new Vector2[1];
		float c1x, c2x, c1y, c2y;
		float sfactor, sfactorSq;
		boolean prevSegment = false;

		Vector2 midpoint = new Vector2((endX - startX) / 2, (endY - startY) / 2);

		float dist = midpoint.getX() * midpoint.getX() + midpoint.getY() * midpoint.getY();
		if (dist < 1e-12f)
			return null;

		float minDist = 1e-12f;

		float[] clampedX = { radiusX };
		float[] clampedY = { radiusY };
		boolean aboveThreshold = !(clampRatio(dist, minDist, clampedX) && clampRatio(dist, minDist, clampedY));
		radiusX = clampedX[0];
		radiusY = clampedY[0];

		if (aboveThreshold)
		{
			params[0] = 0;
			return null;
		}

		if (radiusX == 0 || radiusY == 0)
		{
			params[0] = 0;
			return null;
		}

		// degrees to radians
		float theta = -degrees * 0.017453292f;
		float sinTheta = (float) MathUtils.sin(theta);
		float cosTheta = (float) MathUtils.cos(theta);

		x1p = cosTheta * midpoint.getX() - sinTheta * midpoint.getY();
		y1p = sinTheta * midpoint.getX() + cosTheta * midpoint.getY();

		c1x = x1p / radiusX;
		c1y = y1p / radiusY;
		lengthSq = c1x * c1x + c1y * c1y;
		// The radii cannot reach both ends, so both grow by the same factor until the chord is a
		// diameter and the centre is the chord midpoint.
		if (lengthSq > 1)
		{
			denominator = (float) MathUtils.sqrt(lengthSq);
			radiusX = denominator * radiusX;
			radiusY = denominator * radiusY;
			c1x /= denominator;
			c1y /= denominator;

			c2x = 0;
			c2y = 0;
			prevSegment = true;
		}
		else
		{
			// Otherwise the centre offset c2 is c1 turned a quarter, with length sqrt(1 -
			// lengthSq); the two flags choose which side it lies on.
			sfactorSq = (1.0f - lengthSq) / lengthSq;
			sfactor = (float) MathUtils.sqrt(sfactorSq);
			if (largeArcFlag != sweepFlag)
			{
				c2x = -sfactor * c1y;
				c2y = sfactor * c1x;
			}
			else
			{
				c2x = sfactor * c1y;
				c2y = -sfactor * c1x;
			}
		}

		// These are start and end relative to the centre. Both have length 1, because c1 and c2
		// are perpendicular and their squared lengths sum to 1.
		ctr[0] = new Vector2(-c1x - c2x, -c1y - c2y);
		Vector2 end = new Vector2(c1x - c2x, c1y - c2y);

		Matrix2 transform = new Matrix2(cosTheta * radiusX, -sinTheta * radiusX, sinTheta * radiusY, cosTheta * radiusY,
				(startX + endX) * 0.5f, (startY + endY) * 0.5f);

		if (!prevSegment)
		{
			// Moves the unit-space origin from the chord midpoint to the ellipse centre.
			transform.translate(transform.getM11() * c2x + transform.getM21() * c2y,
				transform.getM12() * c2x + transform.getM22() * c2y, InsertMode.Append);
		}

		float[] cosOut = { 0 };
		float[] sinOut = { 0 };
		ArcToBezier.computeAngles(ctr[0].copy(), end.copy(), largeArcFlag, sweepFlag,
			cosOut, sinOut, params);
		nbCurves = params[0];

		cosTheta = cosOut[0];
		sinTheta = sinOut[0];

		float k = ArcToBezier.solveArcAngle(cosTheta, 1.0f);

		// Without sweepFlag the rotation runs through negative angles, so the handles flip as
		// well.
		if (sweepFlag == false)
			k = -k;

		float kx = -k * ctr[0].getY();
		float ky = k * ctr[0].getX();

		result = new ItemList<Vector3D>();
		float x, y;

		float tmpX = 0, tmpY = 0;
		// Handles lie along the tangent, which is k times the point turned a quarter; it is added
		// at the current point and subtracted at the next one.
		for (int i = 1; i < nbCurves; ++i)
		{
			x = ctr[0].getX() * cosTheta - ctr[0].getY() * sinTheta;
			y = ctr[0].getX() * sinTheta + ctr[0].getY() * cosTheta;
			Vector2 next = new Vector2(x, y);

			tmpX = -k * y;
			tmpY = k * x;

			result.addItem(transform.transformPoint(new Vector3D((ctr[0].getX() + kx), (ctr[0].getY() + ky))));
			result.addItem(transform.transformPoint(new Vector3D((x - tmpX), (y - tmpY))));
			result.addItem(transform.transformPoint(Vector3D.fromVector2F(next)));

			next.copyTo(ctr[0]);
			kx = tmpX;
			ky = tmpY;
		}

		tmpX = -k * end.getY();
		tmpY = k * end.getX();

		result.addItem(transform.transformPoint(new Vector3D((ctr[0].getX() + kx), (ctr[0].getY() + ky))));
		result.addItem(transform.transformPoint(new Vector3D((end.getX() - tmpX), (end.getY() - tmpY))));
		// The caller's exact end is used rather than a transformed one, so rounding cannot shift
		// where the arc ends.
		result.addItem(new Vector3D(endX, endY));
		return result;
	}
}
