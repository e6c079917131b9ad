/*
 * Captures a brush and integer vertices, and execute forwards them to the owner target's
 * two-argument fillPolygon.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$105 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	Point[] points;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPolygon(brush, points);
	}
}
