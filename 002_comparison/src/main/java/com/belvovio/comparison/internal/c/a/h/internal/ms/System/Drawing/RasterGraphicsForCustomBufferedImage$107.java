/*
 * Float-point polygon fill with a fill mode: execute hands the brush, the PointF vertices and the
 * mode to the owner's target unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$107 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	PointF[] points;
	int fillMode;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPolygon(brush, points, fillMode);
	}
}
