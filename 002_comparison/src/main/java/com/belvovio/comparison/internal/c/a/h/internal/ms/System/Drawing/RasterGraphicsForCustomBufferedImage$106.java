/*
 * Like the two-argument integer polygon fill, but it also forwards fillMode, an int that is passed
 * on here without any check.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$106 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	Point[] points;
	int fillMode;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPolygon(brush, points, fillMode);
	}
}
