/*
 * Carries an integer bounding box plus integer start and sweep angles, and forwards them unchanged
 * to the owner target's seven-argument fillPie on execute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$102 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	int x;
	int y;
	int width;
	int height;
	int startAngle;
	int sweepAngle;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPie(brush, x, y, width, height, startAngle, sweepAngle);
	}
}
