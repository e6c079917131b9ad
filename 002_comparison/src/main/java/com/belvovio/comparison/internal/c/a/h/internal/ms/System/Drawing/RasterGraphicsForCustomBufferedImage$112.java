/*
 * Holds a brush and an integer Rectangle array, and passes both to the owner target's
 * fillRectangles when execute runs.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$112 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	Rectangle[] rects;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillRectangles(brush, rects);
	}
}
