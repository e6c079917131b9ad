/*
 * Argument-free command whose execute calls the owner target's no-argument flush, so owner must be
 * assigned first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$115 implements RasterGraphicsForCustomBufferedImage.Run
{
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.flush();
	}
}
