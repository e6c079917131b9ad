/*
 * Pairs a pixel rectangle with its color buffer; the rectangle is filled into its own instance by
 * CloneTo, while the array is stored as given.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

/**
 * Represents a colors block.
 */
public class ColorInfo
{
	private final Rectangle rectangle = new Rectangle();
	private final int[] colors;
	public ColorInfo(Rectangle rectangle, int[] colors)
	{
		rectangle.CloneTo(this.rectangle);
		this.colors = colors;
	}

	public Rectangle getRectangle()
	{
		return rectangle;
	}

	public int[] getColors()
	{
		return colors;
	}
}
