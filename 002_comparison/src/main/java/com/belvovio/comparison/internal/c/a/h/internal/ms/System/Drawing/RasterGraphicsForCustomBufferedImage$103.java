/*
 * Float variant of the pie fill command: execute passes the brush, the float bounds and both float
 * angles straight to the owner target's matching fillPie overload.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$103 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	float x;
	float y;
	float width;
	float height;
	float startAngle;
	float sweepAngle;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPie(brush, x, y, width, height, startAngle, sweepAngle);
	}
}
