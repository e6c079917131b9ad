/*
 * Holds a brush, a Rectangle and float start and sweep angles, so that execute can pass them
 * unchanged to the owner target's fillPie call.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$101 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	Rectangle rect;
	float startAngle;
	float sweepAngle;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillPie(brush, rect, startAngle, sweepAngle);
	}
}
