/*
 * Lays the gradient axis from the shape's (x, y) corner along (width, height), so shape and frame
 * edges read straight from their bounds. WrapBase first projects the frame onto this axis, then
 * calls the tests and clamps here to choose a solid fill or to grow shapeBounds. Subclasses add
 * only the stop order.
 */
package com.belvovio.comparison.internal.embedded.vendor.rendering.engine.gradientwrap;

import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.geometry.LayoutBounds;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.ByteStringConverter;

public abstract class DirectWrap extends WrapBase
{
	protected DirectWrap(ElementList<ByteStringConverter> points, LayoutBounds frameBounds, LayoutBounds shapeBounds, float spacing)
	{
		super(points, frameBounds.copy(), shapeBounds.copy(), spacing);
	}

	@Override
	protected float shapeLeft()
	{
		return this.shapeBounds.getX();
	}

	@Override
	protected float shapeTop()
	{
		return this.shapeBounds.getY();
	}

	@Override
	protected float shapeRight()
	{
		return this.shapeBounds.getX() + this.shapeBounds.getWidth();
	}

	@Override
	protected float shapeBottom()
	{
		return this.shapeBounds.getY() + this.shapeBounds.getHeight();
	}

	@Override
	protected float frameLeft()
	{
		return this.getFrameBounds().getX();
	}

	@Override
	protected float frameTop()
	{
		return this.getFrameBounds().getY();
	}

	@Override
	protected float frameRight()
	{
		return this.getFrameBounds().getX() + this.getFrameBounds().getWidth();
	}

	@Override
	protected float frameBottom()
	{
		return this.getFrameBounds().getY() + this.getFrameBounds().getHeight();
	}

	/**
	 * Both axes must pass: the shape's origin corner sits at or past the projected end corner.
	 */
	@Override
	protected boolean isBeyondMaxCorner()
	{
		return this.shapeLeft() >= this.getMaxX() && this.shapeTop() >= this.getMaxY();
	}

	/**
	 * Both axes must pass: the shape's far corner sits at or before the projected start corner.
	 */
	@Override
	protected boolean isBeforeMinCorner()
	{
		return this.shapeRight() <= this.getMinX() && this.shapeBottom() <= this.getMinY();
	}

	@Override
	protected float getDeltaX()
	{
		return this.shapeBounds.getWidth();
	}

	@Override
	protected float getDeltaY()
	{
		return this.shapeBounds.getHeight();
	}

	/**
	 * One axis is enough: if the projected start corner lies left of or above the shape,
	 * clampToMin must grow it.
	 */
	@Override
	protected boolean isOverflowingStart()
	{
		return this.getMinX() < this.shapeLeft() || this.getMinY() < this.shapeTop();
	}

	@Override
	protected boolean isOverflowingEnd()
	{
		return this.getMaxX() > this.shapeRight() || this.getMaxY() > this.shapeBottom();
	}

	@Override
	protected void clampToMin()
	{
		// The sizes are grown before x and y are overwritten, because they read the old origin, so
		// the far corner stays put. Example: x = 0, width = 10, minX = -2.5 gives width 12.5, then
		// x = -2.5.
		this.shapeBounds.setWidth(this.shapeBounds.getWidth() + (this.shapeBounds.getX() - this.getMinX()));
		this.shapeBounds.setHeight(this.shapeBounds.getHeight() + (this.shapeBounds.getY() - this.getMinY()));
		this.shapeBounds.setX(this.getMinX());
		this.shapeBounds.setY(this.getMinY());
	}

	@Override
	protected void clampToMax()
	{
		// This is the gap from the current far edge to the max limit. Adding it to the size moves
		// only the far edge, and a negative gap on one axis shrinks that side.
		float dx = this.getMaxX() - (this.shapeBounds.getX() + this.shapeBounds.getWidth());
		float dy = this.getMaxY() - (this.shapeBounds.getY() + this.shapeBounds.getHeight());
		this.shapeBounds.setWidth(this.shapeBounds.getWidth() + dx);
		this.shapeBounds.setHeight(this.shapeBounds.getHeight() + dy);
	}
}
