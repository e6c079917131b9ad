/*
 * Stores a pen and integer points, then forwards them unchanged to the owner target's drawBeziers
 * when execute is invoked.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$10 implements RasterGraphicsForCustomBufferedImage.Run
{
	Pen pen;
	Point[] points;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.drawBeziers(pen, points);
	}
}
