/*
 * Float-point variant of the Bezier command: execute forwards the pen and the PointF array to the
 * owner target's drawBeziers.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$11 implements RasterGraphicsForCustomBufferedImage.Run
{
	Pen pen;
	PointF[] points;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.drawBeziers(pen, points);
	}
}
