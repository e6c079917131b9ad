/*
 * Holds an ordered list of points and a line color as a leaf path element. Points can come from
 * x,y pairs in double or float arrays, from vectors, or from an existing list. applyTo and
 * transform map the points through a Matrix2. transform also widens a running bounding box and can
 * write the mapped points back. copy builds an independent segment from the x and y of each point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class PolyLineSegment2 extends PathElement implements CopyableElement, MatrixApplicable
{
	private Color2 lineColor = Color2.DEFAULT;
	private ItemList<Vector3D> points = new ItemList<Vector3D>();

	public PolyLineSegment2()
	{
	}

	/**
	 * @param lineColor Line color
	 */
	public PolyLineSegment2(Color2 lineColor)
	{
		this.lineColor = lineColor;
	}

	/**
	 * @param pStart Start point
	 * @param pEnd End point
	 */
	public PolyLineSegment2(Vector3D pStart, Vector3D pEnd)
	{
		this.points.addItem(pStart);
		this.points.addItem(pEnd);
	}

	/**
	 * @param points Points array
	 */
	public PolyLineSegment2(double[] points)
	{
		// Values are read as x,y pairs and an odd trailing value is ignored, so five values give
		// two points.
		int count = points.length / 2;
		for (int i = 0; i < count; ++i)
		{
			this.points.add(new Vector3D(points[i * 2], points[(i * 2) + 1]));
		}
	}

	/**
	 * @param points Points array
	 */
	public PolyLineSegment2(float[] points)
	{
		int count = points.length / 2;
		for (int i = 0; i < count; ++i)
		{
			this.points.addItem(new Vector3D(points[i * 2], points[(i * 2) + 1]));
		}
	}

	/**
	 * @param points Points array
	 */
	public PolyLineSegment2(Vector3D[] points)
	{
		for (Vector3D vector3d : points)
		{
			this.points.addItem(vector3d);
		}
	}

	public PolyLineSegment2(ItemList<Vector3D> points)
	{
		// The given list is stored itself rather than copied, so later changes made through either
		// reference show in both.
		this.points = points;
	}

	/**
	 * @param points Points array
	 * @param lineColor Line color
	 */
	public PolyLineSegment2(Vector3D[] points, Color2 lineColor)
	{
		this(points);
		this.lineColor = lineColor;
	}

	public ItemList<Vector3D> getPoints()
	{
		return this.points;
	}

	@Override
	public void accept(ShapeVisitor shapeVisitor)
	{
		// Only enter is called, and only when the segment is enabled.
		if (this.getEnabled())
		{
			shapeVisitor.enter(this);
		}
	}

	@Override
	public void applyTo(Matrix2 m)
	{
		// Points are gathered into an array, which transformPoints works on; its entries are then
		// written back in the same order.
		Vector3D[] v = new Vector3D[this.points.size()];
		for (int i = 0; i < this.points.size(); i++)
		{
			v[i] = this.points.get_Item(i);
		}

		m.transformPoints(v);
		for (int i = 0; i < v.length; i++)
		{
			this.points.set_Item(i, v[i]);
		}
	}

	/**
	 * Copies path along with the children
	 */
	@Override
	public PathElement copy()
	{
		PolyLineSegment2 segment = new PolyLineSegment2(this.lineColor);
		for (int i = 0; i < this.points.size(); i++)
		{
			Vector3D point = this.points.get_Item(i);
			// Only x and y are passed to the new vectors, so any z value of the source points is
			// not kept.
			segment.points.addItem(new Vector3D(point.getX(), point.getY()));
		}
		return segment;
	}

	/**
	 * Line color
	 */
	public Color2 getLineColor()
	{
		return this.lineColor;
	}

	@Override
	public void transform(Vector3D[] pBounds, Vector3D[] pMinMax, Matrix2 matrix, boolean rebuild)
	{
		// The base implementation is empty, so this call has no effect on the bounds.
		super.transform(pBounds, pMinMax, matrix, false);
		if (matrix == null)
		{
			// A null matrix is replaced with a new Matrix2, so the points are still folded into
			// the bounds.
			matrix = new Matrix2();
		}
		for (int i = 0; i < this.getPoints().size(); i++)
		{
			Vector3D pt = matrix.transformPoint(this.getPoints().get_Item(i));
			// pBounds[0] tracks the running minimum and pMinMax[0] the running maximum of each
			// coordinate, so the caller must supply both first elements. For example, points (1,5)
			// and (3,2) pull the minimum to at most (1,2) and push the maximum to at least (3,5).
			pBounds[0].setX(MathUtils.min(pBounds[0].getX(), pt.getX()));
			pBounds[0].setY(MathUtils.min(pBounds[0].getY(), pt.getY()));
			pBounds[0].setZ(MathUtils.min(pBounds[0].getZ(), pt.getZ()));
			pMinMax[0].setX(MathUtils.max(pMinMax[0].getX(), pt.getX()));
			pMinMax[0].setY(MathUtils.max(pMinMax[0].getY(), pt.getY()));
			pMinMax[0].setZ(MathUtils.max(pMinMax[0].getZ(), pt.getZ()));
			if (rebuild)
			{
				this.getPoints().set_Item(i, pt);
			}
		}
	}

	@Override
	public String toString()
	{
		return StringUtils.format("ApsPolyLineSegement LineColor = \"{0}\", Points = \"{1}\"",
			new Object[]{this.getLineColor(), pointsToString(this.getPoints().toArray(new Vector3D[0]))});
	}

	/**
	 * Set all points
	 */
	public final void setPoints(ItemList<Vector3D> value)
	{
		// The contents are replaced rather than the list itself, so lists previously obtained
		// through getPoints still reflect the segment.
		this.points.clear();
		this.points.addRange(value);
	}

	/**
	 * @param p Point array
	 */
	private static String pointsToString(Vector3D[] p)
	{
		if (p == null)
		{
			return StringUtils.EMPTY;
		}
		String pts = StringUtils.EMPTY;
		for (Vector3D p1 : p)
		{
			pts = StringUtils.concat(pts, p1 + ";");
		}
		// The trailing separator is dropped by removing the last character; an empty input stays
		// an empty string.
		if (pts.length() > 1)
		{
			pts = StringUtils.remove(pts, pts.length() - 1);
		}
		return pts;
	}
}
