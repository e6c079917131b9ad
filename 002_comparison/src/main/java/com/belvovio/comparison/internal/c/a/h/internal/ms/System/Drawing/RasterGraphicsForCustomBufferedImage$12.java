/*
 * Holds a pen and a PointF array, and execute forwards both to the owner target's drawClosedCurve.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$12 implements RasterGraphicsForCustomBufferedImage.Run
{
	Pen pen;
	PointF[] points;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.drawClosedCurve(pen, points);
	}
}
