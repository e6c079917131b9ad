/*
 * Holds a connector's start and end points, read from the shape's layout geometry when
 * constructed, and moves the start point by a fixed offset from the shape's bounds origin when
 * translated; a reference count decides when the layout detaches from its owner.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.geometry.LayoutGeometry;

class ConnectorLayout extends Layout
{
	final AutoShape context;
	private final LayoutOwner owner;
	/**
	 * Starts at 1, so the first release detaches unless retain was called; release ignores calls
	 * once the count is zero.
	 */
	private int refCount = 1;
	private Point start = new Point();
	private Point end = new Point();
	// Start point relative to the shape's bounds origin
	private Point offset = new Point();

	public ConnectorLayout(AutoShape context, LayoutOwner owner)
	{
		this.context = context;
		this.owner = owner;

		LayoutGeometry geom = context.getShape().getLayout().getGeometry();
		start = new Point(geom.getStartX(), geom.getStartY());
		end = new Point(geom.getEndX(), geom.getEndY());

		ShapeBounds bounds = context.getBounds();
		offset = new Point(geom.getStartX() - bounds.getX(), geom.getStartY() - bounds.getY());
	}

	@Override
	public final Point getStart()
	{
		return start;
	}

	@Override
	public final Point getEnd()
	{
		return end;
	}

	final void retain()
	{
		this.refCount++;
	}

	// Detaches from the owner once the last reference is released
	public final void release()
	{
		if (this.refCount > 0)
		{
			this.refCount--;
			if (this.refCount == 0)
			{
				this.owner.detach(this);
			}
		}
	}

	/**
	 * Example: a start of (15,12) with bounds at (10,10) gives an offset of (5,2), so translating
	 * to (20,30) writes (25,32) into start and then notifies any listener.
	 */
	final void translate(Point position)
	{
		Point.add(position, this.offset).copyTo(this.start);
		if (listener != null)
		{
			listener.invoke(this);
		}
	}
}
