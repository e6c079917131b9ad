/*
 * Keeps a polygon as a point array plus a cached bounding box (x, y, width, height). The box is
 * recomputed from the points after resize, rotate and construction. moveCenterTo shifts the box
 * and the points by the same offset instead. Containment and disjointness use an even-odd ray test
 * on the points, while overlapsAny compares only bounding boxes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

import java.util.Iterator;

class PolygonShape
{
	private final FloatPoint[] points;
	private float width;
	private float height;
	private float x;
	private float y;
	
	/**
	 * Returns the internal array itself. Changing its points directly leaves the cached bounds
	 * stale.
	 */
	public final FloatPoint[] getPoints()
	{
		return points;
	}
	
	public final float getWidth()
	{
		return width;
	}
	
	public final float getHeight()
	{
		return height;
	}
	
	public final float getX()
	{
		return x;
	}
	
	public final float getY()
	{
		return y;
	}
	
	public final Rect toRectangle()
	{
		return new Rect(x, y, width, height);
	}
	
	public final FloatPoint getCenter()
	{
		return new FloatPoint(x + width / 2, y + height / 2);
	}
	
	/**
	 * For example, moving the centre from (5,5) to (8,6) shifts the box and every point by (3,1).
	 * Since the shape is unchanged, the bounds need no recomputation.
	 */
	public final void moveCenterTo(FloatPoint position)
	{
		FloatPoint from = getCenter().copy();
		final float dx = position.getX() - from.getX();
		final float dy = position.getY() - from.getY();
		x += dx;
		y += dy;
		FloatPoint pt = new FloatPoint();
		for (int i = 0; i < points.length; i++)
		{
			points[i].copyTo(pt);
			points[i] = new FloatPoint
			(
				pt.getX() + dx,
				pt.getY() + dy
			);
		}
	}
	
	/**
	 * For example, width 100 and widthDiff 20 give factor 1.2 and width 120. x moves left by 10,
	 * so the centre stays put, and each point's offset from the centre is scaled by 1.2. The
	 * bounds are then rebuilt from the moved points.
	 */
	public final void resize(final float widthDiff, final float heightDiff)
	{
		if (widthDiff == 0 && heightDiff == 0)
			return;
		final float widthFactor = 1 + widthDiff / width;
		final float heightFactor = 1 + heightDiff / height;
		width *= widthFactor;
		height *= heightFactor;
		x -= widthDiff / 2;
		y -= heightDiff / 2;
		FloatPoint from = getCenter().copy();
		FloatPoint point = new FloatPoint();
		for (int i = 0; i < points.length; i++)
		{
			points[i].copyTo(point);
			float dx = (point.getX() - from.getX()) * widthFactor;
			float dy = (point.getY() - from.getY()) * heightFactor;
			points[i] = new FloatPoint
			(
				from.getX() + dx,
				from.getY() + dy
			);
		}
		updateBounds();
	}
	
	public final void rotate(float angle)
	{
		if (angle == 0)
			return;
			
		// A negative angle is shifted up by one turn; for example, -90 becomes 270.
		if (angle < 0) angle += 360;
		// Degrees to radians, reduced to one full turn.
		double radians = (double)(angle * 0.01745329251994329500) % (Math.PI * 2);
		// Each point's offset from the centre goes through the standard 2D rotation. At 90
		// degrees, offset (1,0) becomes (0,1). The bounding box is then recomputed and can grow,
		// because it covers the rotated points.
		double cos = MathHelper.cos(radians);
		double sin = MathHelper.sin(radians);
		FloatPoint from = getCenter().copy();
		FloatPoint point = new FloatPoint();
		for (int i = 0; i < points.length; i++)
		{
			points[i].copyTo(point);
			float dx = point.getX() - from.getX();
			float dy = point.getY() - from.getY();
			points[i] = new FloatPoint
			(
				(float)(from.getX() + dx * cos - dy * sin),
				(float)(from.getY() + dx * sin + dy * cos)
			);
		}
		updateBounds();
	}
	
	/**
	 * Corners are stored in the order top-left, top-right, bottom-right, bottom-left.
	 */
	public PolygonShape(Rect rect)
	{
		points = (FloatPoint[])(ArrayHelper.asArray(ArrayHelper.newArray(BitOps.componentType(FloatPoint.class), 4)));
		points[0] = new FloatPoint(rect.getLeft(), rect.getTop());
		points[1] = new FloatPoint(rect.getRight(), rect.getTop());
		points[2] = new FloatPoint(rect.getRight(), rect.getBottom());
		points[3] = new FloatPoint(rect.getLeft(), rect.getBottom());
		updateBounds();
	}
	
	/**
	 * Each rectangle adds four points in the same corner order to one shared array. The even-odd
	 * test then treats all of them as a single contour.
	 */
	public PolygonShape(Rect[] rects)
	{
		points = (FloatPoint[])(ArrayHelper.asArray(ArrayHelper.newArray(BitOps.componentType(FloatPoint.class), rects.length * 4)));
		for (int i = 0; i < rects.length; i++)
		{
			int offset = i * 4;
			Rect rect = rects[i].copy();
			points[offset + 0] = new FloatPoint(rect.getLeft(), rect.getTop());
			points[offset + 1] = new FloatPoint(rect.getRight(), rect.getTop());
			points[offset + 2] = new FloatPoint(rect.getRight(), rect.getBottom());
			points[offset + 3] = new FloatPoint(rect.getLeft(), rect.getBottom());
		}
		updateBounds();
	}
	
	/**
	 * Keeps the caller's array itself, so changes made through either reference affect this
	 * polygon.
	 */
	public PolygonShape(FloatPoint[] points)
	{
		this.points = points;
		updateBounds();
	}
	
	/**
	 * An empty point array gives a zero box at the origin. Otherwise the box starts at the first
	 * point, and each later point is passed to GeometryUtil.clampBounds. The running edges go
	 * through one-element arrays so the helper can hand back updated values.
	 */
	private void updateBounds()
	{
		if (points.length == 0)
		{
			height = 0;
			width = 0;
			y = 0;
			x = 0;
		}
		else
		{
			float left = points[0].getX();
			float top = points[0].getY();
			float right = points[0].getX();
			float bottom = points[0].getY();
			for (int i = 1; i < points.length; i++)
			{
				float[] leftRef = new float[]{ left };
				float[] topRef = new float[]{ top };
				float[] rightRef = new float[]{ right };
				float[] bottomRef = new float[]{ bottom };
				GeometryUtil.clampBounds(points[i].copy(), leftRef, topRef, rightRef, bottomRef);
				left = leftRef[0];
				top = topRef[0];
				right = rightRef[0];
				bottom = bottomRef[0];
			}
			x = left;
			y = top;
			width = right - left;
			height = bottom - top;
		}
	}
	
	public final boolean containsPoint(FloatPoint point)
	{
		return isPointInside(point.copy(), points);
	}
	
	/**
	 * Checks only that every vertex of this polygon lies in the other one; edges are not tested.
	 */
	public final boolean isInside(PolygonShape polygon)
	{
		return allPointsInside(points, polygon.points);
	}
	
	/**
	 * Checks only this polygon's vertices against the other. Any vertex found inside makes the
	 * result false.
	 */
	public final boolean isDisjoint(PolygonShape polygon)
	{
		for (FloatPoint point : points)
		{
			if (isPointInside(point.copy(), polygon.points))
				return false;
		}
		return true;
	}
	
	/**
	 * Compares bounding boxes only. A positive margin grows this box on every side before the
	 * test, and zero or a negative margin leaves it as is. The iterator is disposed on every exit
	 * when it supports that.
	 */
	public final boolean overlapsAny(ElementList<PolygonShape> shapes, float margin)
	{
		Rect rect = toRectangle().copy();
		if (margin > 0)
		{
			rect.inflate(margin, margin);
		}
		Iterator<PolygonShape> iterator = shapes.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				final PolygonShape shape = iterator.next();
				if (rect.intersects(shape.toRectangle().copy())) 
					return true;
			}
			return false;
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable)(iterator)).dispose();
			}

		}

	}
	
	private static boolean allPointsInside(FloatPoint[] points, FloatPoint[] polygon)
	{
		for (FloatPoint point : points)
		{
			if (isPointInside(point.copy(), polygon))
			{
				continue;
			}
			return false;
		}
		return true;
	}
	
	// Even-odd ray casting test.
	private static boolean isPointInside(final FloatPoint point, final FloatPoint[] contour)
	{
		final int count = contour.length;
		boolean result = false;
		for (int i = 0, j = count - 1; i < count; j = i++)
		{
			// An edge counts when exactly one endpoint lies strictly above the point's y and the
			// crossing x is to the right of the point. For the unit square and point (0.5,0.5),
			// the edge at x=1 toggles and the edge at x=0 does not, so the result is true. An
			// empty contour gives false.
			if (((contour[i].getY() > point.getY()) != (contour[j].getY() > point.getY())) && (point.getX() < (contour[j].getX() - contour[i].getX()) * (point.getY() - contour[i].getY()) / (contour[j].getY() - contour[i].getY()) + contour[i].getX()))
			{
				result = !result;
			}
		}
		return result;
	}

}
