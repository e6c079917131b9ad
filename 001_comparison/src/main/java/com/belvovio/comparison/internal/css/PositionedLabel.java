/*
 * A layout element with a text label and left and top offsets. Both offsets start as NaN, so
 * Double.isNaN tells an unset offset from zero.
 */
package com.belvovio.comparison.internal.css;

final class PositionedLabel extends LayoutElement
{
	private double leftOffset = Double.NaN;
	private double topOffset = Double.NaN;
	private String label;

	public PositionedLabel(LayoutContainer parent)
	{
		super(parent);
	}

	public final double getLeftOffset()
	{
		return leftOffset;
	}

	public final void setLeftOffset(double value)
	{
		leftOffset = value;
	}

	public final double getTopOffset()
	{
		return topOffset;
	}

	public final void setTopOffset(double value)
	{
		topOffset = value;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}
}
