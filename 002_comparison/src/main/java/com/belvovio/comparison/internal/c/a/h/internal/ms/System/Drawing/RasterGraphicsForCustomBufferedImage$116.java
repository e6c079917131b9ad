/*
 * Stores an int intention and forwards it to the owner target's one-argument flush overload on
 * execute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

class RasterGraphicsForCustomBufferedImage$116 implements RasterGraphicsForCustomBufferedImage.Run
{
	int intention;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.flush(intention);
	}
}
