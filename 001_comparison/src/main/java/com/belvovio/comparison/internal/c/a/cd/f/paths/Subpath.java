package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class Subpath extends ShapeGroup
{
	private boolean closed;

	public boolean isClosed()
	{
		return this.closed;
	}

	public void setClosed(boolean value)
	{
		this.closed = value;
	}

	/**
	 * The closed flag is left at its default of false.
	 */
	public static Subpath fromPoints(Vector3D[] pathPoints)
	{
		Subpath path = new Subpath();
		path.addCurve(pathPoints);
		return path;
	}

	/**
	 * @param arcShape Arc shape
	 */
	public void addSegments(ArcShape arcShape)
	{
		// Adds one CubicSegment per arc piece, in piece order.
		for (ArcPiece piece : arcShape.getPieces())
		{
			addChild(new CubicSegment(piece));
		}
	}

	@Override
	public void accept(ShapeVisitor pathVisitor)
	{
		// A disabled subpath is skipped even when the visitor asks to visit everything.
		if (this.getEnabled())
		{
			pathVisitor.enter(this);
			super.accept(pathVisitor);
			pathVisitor.leave(this);
		}
	}

	/**
	 * Converts array of points to poly path with access to each segment.
	 * 
	 * @param pathPoints Polygon points.
	 * @return Subpath instance.
	 */
	public static Subpath fromPolygon(Vector3D[] pathPoints, boolean closed)
	{
		Subpath path = new Subpath();
		path.closed = closed;
		path.addPolyLine(pathPoints);
		return path;
	}

	/**
	 * @param pStart Start point
	 * @param pEnd End point
	 */
	public static Subpath fromLine(Vector3D pStart, Vector3D pEnd)
	{
		Subpath path = new Subpath();
		path.addLine(pStart, pEnd);
		return path;
	}

	/**
	 * @param rect Rectangle
	 */
	public static Subpath fromRect(Box rect)
	{
		Subpath path = new Subpath();
		// Rectangles are closed through the flag. addRect does not repeat the first corner.
		path.closed = true;
		path.addRect(rect);
		return path;
	}

	public static Subpath fromOpenPoints(Vector3D[] pathPoints)
	{
		Subpath path = new Subpath();
		path.closed = false;
		path.addCubics(pathPoints);
		return path;
	}

	/**
	 * Add poly line path segment leading to the specified point.
	 * 
	 * @param points PolyLine points.
	 */
	public void addPolyLine(Vector3D[] points)
	{
		addChild(new PolyLineSegment2(points));
	}

	/**
	 * Add line path segment leading to the specified point.
	 * 
	 * @param p1 Start point
	 * @param p2 End point
	 */
	public void addLine(Vector3D p1, Vector3D p2)
	{
		PolyLineSegment2 segment = new PolyLineSegment2();
		ItemList<Vector3D> points = segment.getPoints();
		points.addItem(p1);
		points.addItem(p2);
		addChild(segment);
	}

	/**
	 * Add curve into subpath.
	 * 
	 * @param curvePoints Curve points
	 */
	public final void addCurve(Vector3D[] curvePoints)
	{
		AccessorAnnotation curve = new AccessorAnnotation();
		for (Vector3D point : curvePoints)
		{
			curve.getPoints().addItem(point);
		}
		addChild(curve);
	}

	/**
	 * @param rect Rectangle
	 */
	public void addRect(Box rect)
	{
		PolyLineSegment2 segment = new PolyLineSegment2();
		ItemList<Vector3D> points = segment.getPoints();
		// Corners are added in the order top-left, top-right, bottom-right, bottom-left.
		points.addItem(new Vector3D(rect.getLeft(), rect.getTop()));
		points.addItem(new Vector3D(rect.getRight(), rect.getTop()));
		points.addItem(new Vector3D(rect.getRight(), rect.getBottom()));
		points.addItem(new Vector3D(rect.getLeft(), rect.getBottom()));
		addChild(segment);
	}

	public void addCubics(Vector3D[] curvePoints)
	{
		// Consecutive cubics share endpoints, so 1 + 3n points give n segments. Seven points give
		// segments 0–3 and 3–6, and fewer than four points give none. Points left over after the
		// last full group are ignored.
		for (int i = 0, len = curvePoints.length; i < (len - 3); i += 3)
		{
			addChild(new CubicSegment(curvePoints[i], curvePoints[i + 1], curvePoints[i + 2], curvePoints[i + 3]));
		}
	}

	public void applyTo(Matrix2 m)
	{
		for (int i = 0; i < this.childCount(); i++)
		{
			// Every child must implement MatrixApplicable, or the cast throws.
			MatrixApplicable child = (MatrixApplicable)this.getChild(i);
			child.applyTo(m);
		}
	}

	/**
	 * Copies path along with the children
	 */
	public Subpath copy()
	{
		Subpath path = new Subpath();
		path.closed = this.closed;
		for (int i = 0; i < this.childCount(); i++)
		{
			PathElement child = this.getChild(i);
			// Every child must implement CopyableElement, including the AccessorAnnotation
			// children that addCurve adds.
			path.addChild(((CopyableElement)child).copy());
		}
		return path;
	}
}
