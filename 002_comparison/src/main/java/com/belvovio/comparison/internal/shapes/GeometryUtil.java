/*
 * Static 2D helpers for chart layout: offsetting and polar placement of points, growing and
 * uniting bounds, segment–circle hit tests, and shifting a rectangle back inside a clip area.
 * clipPoint gets the shift from computeOverlap and applies it with offsetPoint, and
 * offsetWithinBounds first wraps a point and size into a Rect. Results come back as new values or
 * through one-element float arrays used as out parameters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class GeometryUtil
{
	/**
	 * Returns the same instance when both offsets are zero, otherwise a new point.
	 */
	public static FloatPoint offsetPoint(FloatPoint point, float offsetX, float offsetY)
	{
		if (offsetX == 0 && offsetY == 0)
		{
			return point;
		}

		return new FloatPoint(point.getX() + offsetX, point.getY() + offsetY);
	}

	/**
	 * Writes into slot 0 of each array the shift that moves r2 inside r1 on that axis. On each
	 * axis the max-edge check runs last and wins when both edges apply. Returns true if either
	 * shift is nonzero.
	 */
	public static boolean computeOverlap(Rect r1, Rect r2, float[] xOverlap, float[] yOverlap)
	{
		yOverlap[0] = 0;
		xOverlap[0] = 0;

		float leftDiff = r1.getMinX() - r2.getMinX();
		if (leftDiff > 0)
		{
			xOverlap[0] = leftDiff;
		}

		float rightDiff = r1.getMaxX() - r2.getMaxX();
		if (rightDiff < 0)
		{
			xOverlap[0] = rightDiff;
		}

		float topDiff = r1.getMinY() - r2.getMinY();
		if (topDiff > 0)
		{
			yOverlap[0] = topDiff;
		}

		float bottomDiff = r1.getMaxY() - r2.getMaxY();
		if (bottomDiff < 0)
		{
			yOverlap[0] = bottomDiff;
		}

		return (xOverlap[0] != 0 || yOverlap[0] != 0);
	}

	public static FloatPoint polarOffset(double angle, double dist, FloatPoint anchor)
	{
		// Degrees become radians wrapped by the remainder, so 450 degrees behaves like 90.
		double alpha = (angle * (Math.PI / 180)) % (2 * Math.PI);

		double px = dist * MathHelper.cos(alpha) + anchor.getX();
		double py = dist * MathHelper.sin(alpha) + anchor.getY();

		return new FloatPoint((float) px, (float) py);
	}

	public static void clampBounds(FloatPoint pivot, float[] xMin, float[] yMin, float[] xMax, float[] yMax)
	{
		xMin[0] = MathHelper.min(xMin[0], pivot.getX());
		xMax[0] = MathHelper.max(xMax[0], pivot.getX());
		yMin[0] = MathHelper.min(yMin[0], pivot.getY());
		yMax[0] = MathHelper.max(yMax[0], pivot.getY());
	}

	public static boolean segmentHitsCircle(FloatPoint start, FloatPoint end, FloatPoint center, double radius)
	{
		// Compute the a, b, and c variables used in the quadratic formula.
		Vector2D d = new Vector2D(end.getX() - start.getX(), end.getY() - start.getY());

		Vector2D f = new Vector2D(start.getX() - center.getX(), start.getY() - center.getY());

		// Solving |start + t·d − center|² = radius² for t gives a·t² + b·t + c = 0 with these
		// coefficients.
		double a = d.dot(d.duplicate());
		double b = 2 * f.dot(d.duplicate());
		double c = f.dot(f.duplicate()) - radius * radius;

		// Compute the discriminant and return false if line segment doesn't hit circle.
		double discriminant = b * b - 4 * a * c;
		if (discriminant < 0)
		{
			return false;
		}

		discriminant = MathHelper.sqrt(discriminant);

		/*  Compute the two possible values of t at which the parameterized line segment intersects the
		   circle. */
		double t1 = (-b - discriminant) / (2 * a);
		double t2 = (-b + discriminant) / (2 * a);

		// Only a crossing with t in [0, 1] counts, so a segment lying wholly inside the circle
		// returns false. A zero-length segment yields a NaN root and also returns false.
		if (t1 >= 0 && t1 <= 1)
		{
			return true;
		}

		if (t2 >= 0 && t2 <= 1)
		{
			return true;
		}

		return false;
	}

	public static Rect unionBounds(Rect[] zones)
	{
		if (zones.length == 0)
		{
			return Rect.EMPTY;
		}

		if (zones.length == 1)
		{
			// A single zone is returned as is, not copied.
			return zones[0];
		}

		Rect first = zones[0].copy();
		float left = first.getMinX();
		float right = first.getMaxX();
		float top = first.getMinY();
		float bottom = first.getMaxY();

		for (int i = 1; i < zones.length; i++)
		{
			Rect z = zones[i].copy();

			left = MathHelper.min(z.getMinX(), left);
			right = MathHelper.max(z.getMaxX(), right);
			top = MathHelper.min(z.getMinY(), top);
			bottom = MathHelper.max(z.getMaxY(), bottom);
		}

		// For example, zones (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
		return new Rect(left, top, right - left, bottom - top);
	}

	public static FloatPoint offsetWithinBounds(FloatPoint p, float w, float h, Rect clip)
	{
		Rect sel = new Rect(p.getX(), p.getY(), w, h);
		return GeometryUtil.clipPoint(sel, clip.copy());
	}

	public static FloatPoint clipPoint(Rect r1, Rect r2)
	{
		// Shift the location of r1 so that it lies within r2.
		FloatPoint actualPos = new FloatPoint(r1.getLeft(), r1.getTop());
		float[] x = new float[1], y = new float[1];
		// r2 goes first so that the shifts move r1 into r2. For example, a clip spanning x 0 to
		// 100 and r1 at x 90 with width 20 give a shift of -10, moving r1 to 80.
		boolean overlap = GeometryUtil.computeOverlap(r2.copy(), r1.copy(), x, y);
		float adjustX = x[0];
		float adjustY = y[0];

		if (overlap)
		{
			return GeometryUtil.offsetPoint(actualPos.copyTo(), adjustX, adjustY);
		}
		else
		{
			return actualPos;
		}
	}
}
