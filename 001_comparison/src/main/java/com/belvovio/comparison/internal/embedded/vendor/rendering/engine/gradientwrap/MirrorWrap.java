/*
 * Lays the gradient axis from the shape's right edge and top along (-width, height), so every
 * left/right accessor reads the opposite side of its bounds. The overlap tests flip their x
 * comparisons to suit. The clamps grow shapeBounds toward the projected corners that WrapBase
 * stores.
 */
package com.belvovio.comparison.internal.embedded.vendor.rendering.engine.gradientwrap;

import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.geometry.LayoutBounds;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.ByteStringConverter;

public abstract class MirrorWrap extends WrapBase
{
	protected MirrorWrap(ElementList<ByteStringConverter> points, LayoutBounds frameBounds, LayoutBounds shapeBounds, float spacing)
	{
		super(points, frameBounds.copy(), shapeBounds.copy(), spacing);
	}

	@Override
	protected float shapeLeft()
	{
		return this.shapeBounds.getX() + this.shapeBounds.getWidth();
	}

	@Override
	protected float shapeTop()
	{
		return this.shapeBounds.getY();
	}

	@Override
	protected float shapeRight()
	{
		return this.shapeBounds.getX();
	}

	@Override
	protected float shapeBottom()
	{
		return this.shapeBounds.getY() + this.shapeBounds.getHeight();
	}

	@Override
	protected float frameLeft()
	{
		return this.getFrameBounds().getX() + this.getFrameBounds().getWidth();
	}

	@Override
	protected float frameTop()
	{
		return this.getFrameBounds().getY();
	}

	@Override
	protected float frameRight()
	{
		return this.getFrameBounds().getX();
	}

	@Override
	protected float frameBottom()
	{
		return this.getFrameBounds().getY() + this.getFrameBounds().getHeight();
	}

	@Override
	protected float getDeltaX()
	{
		return -this.shapeBounds.getWidth();
	}

	@Override
	protected float getDeltaY()
	{
		return this.shapeBounds.getHeight();
	}

	@Override
	protected boolean isBeyondMaxCorner()
	{
		// A mirrored axis runs toward smaller x, so being past the end on x means at or left of
		// maxX.
		return this.shapeLeft() <= this.getMaxX() && this.shapeTop() >= this.getMaxY();
	}

	@Override
	protected boolean isBeforeMinCorner()
	{
		return this.shapeRight() >= this.getMinX() && this.shapeBottom() <= this.getMinY();
	}

	@Override
	protected boolean isOverflowingStart()
	{
		return this.getMinX() > this.shapeLeft() || this.getMinY() < this.shapeTop();
	}

	@Override
	protected boolean isOverflowingEnd()
	{
		return this.getMaxX() < this.shapeRight() || this.getMaxY() > this.shapeBottom();
	}

	@Override
	protected void clampToMin()
	{
		// x is left unchanged: growing the width by minX minus the right edge moves only the right
		// edge onto minX. Height grows by y - minY before y is moved.
		this.shapeBounds.setWidth(this.shapeBounds.getWidth() + (this.getMinX() - (this.shapeBounds.getX() + this.shapeBounds.getWidth())));
		this.shapeBounds.setHeight(this.shapeBounds.getHeight() + (this.shapeBounds.getY() - this.getMinY()));
		this.shapeBounds.setY(this.getMinY());
	}

	@Override
	protected void clampToMax()
	{
		// Example: x = 0, width = 10, maxX = -5 gives width 15, then x = -5, so the right edge
		// stays at 10. Width must be set before x, which it reads.
		this.shapeBounds.setHeight(this.shapeBounds.getHeight() + (this.getMaxY() - (this.shapeBounds.getY() + this.shapeBounds.getHeight())));
		this.shapeBounds.setWidth(this.shapeBounds.getWidth() + (this.shapeBounds.getX() - this.getMaxX()));
		this.shapeBounds.setX(this.getMaxX());
	}
}
