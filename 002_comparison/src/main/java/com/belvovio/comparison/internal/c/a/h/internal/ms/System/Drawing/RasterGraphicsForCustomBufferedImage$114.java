/*
 * Captures a brush and a Region, and execute fills that region by forwarding both to the owner
 * target's fillRegion.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$114 implements RasterGraphicsForCustomBufferedImage.Run
{
	Brush brush;
	Region region;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.fillRegion(brush, region);
	}
}
