/*
 * Turns a list of gradient stops plus a frame and a shape rectangle into either a solid fill or a
 * gradient stretched to cover the frame. Subclasses define the axis through edge, step and overlap
 * accessors. createWrap first projects the frame's corners onto that axis, then uses the stored
 * limits to pick a solid end color, or to grow shapeBounds and re-space the stops so the added
 * length holds a constant color. The limits must be computed before any test or clamp, and a
 * clamp's change to shapeBounds does not refresh them.
 */
package com.belvovio.comparison.internal.embedded.vendor.rendering.engine.gradientwrap;

import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.Disposable;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.geometry.LayoutBounds;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.c.a.h.f.colors.ShapeStyle;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.TopologyRasterizer;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.WrapShape;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.paths.OdfParseException;

import java.util.Iterator;

public abstract class WrapBase
{
	protected LayoutBounds getFrameBounds()
	{
		return this.frameBounds.copy();
	}
	private void setFrameBounds(LayoutBounds value)
	{
		this.frameBounds = value.copy();
	}
	private LayoutBounds frameBounds = new LayoutBounds();

	protected ElementList<ByteStringConverter> getPoints()
	{
		return points;
	}
	private void setPoints(ElementList<ByteStringConverter> value)
	{
		points = value;
	}
	/**
	 * The list is stored as passed in, with no copy. expandStart and expandEnd change its stops'
	 * positions and its length, so createWrap alters the caller's list.
	 */
	private ElementList<ByteStringConverter> points;

	private final float spacing;

	protected abstract float getDeltaX();
	protected abstract float getDeltaY();
	protected abstract float frameLeft();
	protected abstract float frameTop();
	protected abstract float frameRight();
	protected abstract float frameBottom();
	protected abstract float shapeLeft();
	protected abstract float shapeTop();
	protected abstract float shapeRight();
	protected abstract float shapeBottom();
	protected abstract NamedColor getStartPoint();
	protected abstract NamedColor getEndPoint();
	protected abstract void stretchStart(float scaleFactor);
	protected abstract void stretchEnd(float scaleFactor);
	protected abstract boolean isBeyondMaxCorner();
	protected abstract boolean isBeforeMinCorner();
	protected abstract boolean isOverflowingStart();
	protected abstract boolean isOverflowingEnd();
	protected abstract void clampToMin();
	protected abstract void clampToMax();

	/**
	 * Grown in place by the subclasses' clamps; its width and height also give the axis step that
	 * computeLimits reads before any clamp runs.
	 */
	protected LayoutBounds shapeBounds;

	protected WrapBase(ElementList<ByteStringConverter> points, LayoutBounds frameBounds, LayoutBounds shapeBounds, float spacing)
	{
		this.shapeBounds = new LayoutBounds();
		this.setFrameBounds(frameBounds.copy());
		shapeBounds.copyTo(this.shapeBounds);
		this.spacing = spacing;
		this.setPoints(points);
	}

	// Projects the frame's start and end corners onto the gradient axis through the shape's origin.
	private void computeLimits()
	{
		// Each Y limit is the y of the foot of the perpendicular from a frame corner to the line
		// through (shapeLeft, shapeTop) with direction (dx, dy). Direct example: shape 0,0,10,10
		// and frame -5,0,20,10 give dx = dy = 10, minY = -500 / 200 = -2.5 and maxY = 2500 / 200 =
		// 12.5. If dx and dy are both 0 this is 0/0, so both Y limits are NaN; every comparison
		// with NaN is false, so createWrap then skips both solid fills and both clamps.
		this.setMinY((this.getDeltaY() * this.getDeltaY() * this.frameTop() + this.getDeltaX() * this.getDeltaY() * this.frameLeft() + this.getDeltaX() * this.getDeltaX() * this.shapeTop() - this.getDeltaX() * this.getDeltaY() * this.shapeLeft()) / (this.getDeltaX() * this.getDeltaX() + this.getDeltaY() * this.getDeltaY()));
		this.setMaxY((this.getDeltaY() * this.getDeltaY() * this.frameBottom() + this.getDeltaX() * this.getDeltaY() * this.frameRight() + this.getDeltaX() * this.getDeltaX() * this.shapeTop() - this.getDeltaX() * this.getDeltaY() * this.shapeLeft()) / (this.getDeltaX() * this.getDeltaX() + this.getDeltaY() * this.getDeltaY()));
		// On a vertical axis every point has x = shapeLeft, and the general formula below would
		// divide by zero.
		if (this.getDeltaX() == 0)
		{
			this.setMinX(this.shapeLeft());
			this.setMaxX(this.shapeLeft());
		}
		else
		{
			// Solves (Q - P) · (dx, dy) = 0 for the foot's x, given its y. Continuing the example:
			// minX = -10 * (-2.5 - 0) / 10 - 5 = -2.5 and maxX = -10 * 2.5 / 10 + 15 = 12.5.
			this.setMinX(-this.getDeltaY() * (this.getMinY() - this.frameTop()) / this.getDeltaX() + this.frameLeft());
			this.setMaxX(-this.getDeltaY() * (this.getMaxY() - this.frameBottom()) / this.getDeltaX() + this.frameRight());
		}
	}

	// Shifts all stop positions toward the end and repeats the first color at position 0.
	protected void expandStart(float scale)
	{
		Iterator<ByteStringConverter> iterator = this.getPoints().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ByteStringConverter gradientStop = iterator.next();
				// Maps [0, 1] onto [scale, 1]: with scale 0.2, positions 0, 0.5 and 1 become 0.2,
				// 0.6 and 1.
				gradientStop.setPosition(gradientStop.getPosition() + scale * (1 - gradientStop.getPosition()));
			}
		}
		finally
		{
			// Runs even when a stop update throws.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// Item 0 is still the old first stop, now at position scale. Copying its color to 0 makes
		// the band [0, scale] solid. The list needs at least one stop.
		this.getPoints().insertItem(0, new ByteStringConverter(this.getPoints().get_Item(0).getColor(), 0));
	}

	// Shifts all stop positions toward the start and repeats the last color at position 1.
	protected void expandEnd(float scale)
	{
		Iterator<ByteStringConverter> iterator = this.getPoints().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ByteStringConverter gradientStop = iterator.next();
				// Maps [0, 1] onto [0, 1 - scale]: with scale 1/6, positions 0, 0.2 and 1 become
				// 0, 1/6 and 5/6.
				gradientStop.setPosition(gradientStop.getPosition() - scale * gradientStop.getPosition());
			}
		}
		finally
		{
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// Appends the last stop's color at 1, so the band [1 - scale, 1] holds that color.
		this.getPoints().addItem(new ByteStringConverter(this.getPoints().get_Item(this.getPoints().size() - 1).getColor(), 1));
	}

	/**
	 Builds a solid fill when the shape lies beyond either end of the gradient, otherwise a gradient
	 whose bounds and stops are stretched to cover the frame.
	 */
	public WrapShape createWrap()
	{
		// Must run first, because every test and clamp below reads the limits it stores.
		this.computeLimits();
		if (this.isBeyondMaxCorner())
		{
			// The solid color comes from getStartPoint; which stop that is depends on the
			// subclass.
			return new TopologyRasterizer(this.getStartPoint());
		}
		else if (this.isBeforeMinCorner())
		{
			return new TopologyRasterizer(this.getEndPoint());
		}
		else
		{
			if (this.isOverflowingStart())
			{
				float diagonalBefore = (float)FloatFormatter.sqrt(this.shapeBounds.getWidth() * this.shapeBounds.getWidth() + this.shapeBounds.getHeight() * this.shapeBounds.getHeight());
				this.clampToMin();
				float diagonalAfter = (float)FloatFormatter.sqrt(this.shapeBounds.getWidth() * this.shapeBounds.getWidth() + this.shapeBounds.getHeight() * this.shapeBounds.getHeight());
				// The factor is the share of the grown diagonal that was added. In the example the
				// shape grows from 10x10 to 12.5x12.5, so (17.68 - 14.14) / 17.68 = 0.2, matching
				// the 2.5 added out of 12.5.
				this.stretchStart((diagonalAfter - diagonalBefore) / diagonalAfter);
			}
			// This is tested against the limits computed before clampToMin. In the example the far
			// edge is now 10 < 12.5, so the shape grows to 15x15 and stretchEnd gets 3.54 / 21.21
			// = 1/6.
			if (this.isOverflowingEnd())
			{
				float diagonalBefore = (float)FloatFormatter.sqrt(this.shapeBounds.getWidth() * this.shapeBounds.getWidth() + this.shapeBounds.getHeight() * this.shapeBounds.getHeight());
				this.clampToMax();
				float diagonalAfter = (float)FloatFormatter.sqrt(this.shapeBounds.getWidth() * this.shapeBounds.getWidth() + this.shapeBounds.getHeight() * this.shapeBounds.getHeight());
				this.stretchEnd((diagonalAfter - diagonalBefore) / diagonalAfter);
			}
			// Built from the clamped bounds, which now span the projected frame corners, and the
			// stops have already been re-spaced to match.
			ShapeStyle wrap = new ShapeStyle(OdfParseException.copyOf(this.shapeBounds.copy()).copy(), this.spacing, false);
			// Includes any stops added by the stretches above.
			wrap.setMinValue(this.getPoints().toArray(new ByteStringConverter[] {}));
			wrap.setWrapMode(1);
			return wrap;
		}
	}

	/**
	 * Axis limits written only by computeLimits. The clamps move shapeBounds but leave these
	 * unchanged.
	 */
	private float minX;
	private float minY;
	private float maxX;
	private float maxY;

	protected float getMinX()
	{
		return minX;
	}
	private void setMinX(float value)
	{
		this.minX = value;
	}

	protected float getMinY()
	{
		return minY;
	}
	private void setMinY(float value)
	{
		this.minY = value;
	}

	protected float getMaxX()
	{
		return maxX;
	}
	private void setMaxX(float value)
	{
		this.maxX = value;
	}

	protected float getMaxY()
	{
		return maxY;
	}
	private void setMaxY(float value)
	{
		this.maxY = value;
	}
}
