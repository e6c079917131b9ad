/*
 * Sizes one bar to the width and height its series passes in, then on update writes the resulting
 * rectangle into the point held by its scale holder. The scale it reports is read straight from
 * that holder.
 */
package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

/**
 * Performs layout calculation for single bar chart point.
 * 
 */
class BarPointLayout extends LayoutNode3
{
	private PointScaleHolder scaleHolder;

	public BarPointLayout(PointScaleHolder scaleHolder)
	{
		this.scaleHolder = scaleHolder;
	}

	@Override
	protected void onLayout(ChartContext context)
	{
		setWidth(context.getWidth());
		setHeight(context.getHeight());
	}

	public final double getScale()
	{
		return scaleHolder.getScale();
	}

	@Override
	protected void onBoundsChanged(ChartContext context)
	{
	}

	@Override
	protected void onUpdate()
	{
		Rect geometry = new Rect(getX4(), getY4(), getWidth2(), getHeight2());

		// The same bounds feed both size and position, so the point ends up with this node's final
		// offset as well as its width and height.
		this.scaleHolder.getPoint().setSize(geometry.toBounds());
		this.scaleHolder.getPoint().setPosition(geometry.toBounds());
	}
}
