package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.StringUtil;

import java.awt.Paint;

/**
 * Represents an object used to fill the interiors of shapes.
 */
public final class SolidBrush extends Painter
{
	/**
	 * When false, onChanging rejects changes flagged as coming from inside.
	 */
	boolean modifiable = true;
	private final StrokeFactory brushData;

	@Override
	protected Paint createPaint()
	{
		return this.brushData.getPaint();
	}

	/**
	 * Creates a brush from a copy of the given data.
	 * 
	 * @param data
	 *            The data to copy.
	 */
	public SolidBrush(StrokeFactory data)
	{
		// The data is copied, so later changes to the caller's StrokeFactory do not reach this
		// brush.
		this.brushData = new StrokeFactory();
		data.copyTo(this.brushData);
	}

	/**
	 * Gets the data of the brush.
	 */
	public StrokeFactory getBrushData()
	{
		// Returns the brush's own data, not a copy.
		return this.brushData;
	}

	/**
	 * Creates and returns a deeply cloned copy of this object.
	 * 
	 * @return The deep copy.
	 */
	@Override
	public Object deepClone()
	{
		// Cloning is allowed only when isModifiable() is false. A modifiable brush throws.
		if (isModifiable())
		{
			throw new ArgumentValueException("Parameter is invalid.");
		}

		StrokeFactory data = this.brushData.copy();
		data.label = StringUtil.format("{0:x}", data.getSeed());

		return new SolidBrush(data);
	}

	/**
	 * Creates and returns a deeply cloned copy of this object.
	 * 
	 * @return The deep copy.
	 */
	public SolidBrush copy()
	{
		if (isModifiable())
		{
			throw new ArgumentValueException("Parameter is invalid.");
		}

		SolidBrush brush = new SolidBrush(this.brushData.copy());
		return brush;
	}

	@Override
	protected void onChanging(boolean inside)
	{
		// A change is refused only when it comes from inside and the brush is not modifiable.
		// Every accepted change calls invalidate.
		if (!this.modifiable && inside)
		{
			throw new ArgumentValueException("This SolidBrush object can't be modified.");
		}
		this.invalidate();
	}
}
