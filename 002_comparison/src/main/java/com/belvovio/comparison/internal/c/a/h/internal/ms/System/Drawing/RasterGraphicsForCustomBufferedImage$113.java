/*
 * RectangleF counterpart of the rectangle-array fill: execute hands the brush and the float
 * rectangles to the owner target's fillRectangles.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$113 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	RectangleF[] rects;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillRectangles(brush, rects);
	}
}
