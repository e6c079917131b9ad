/*
 * Forwards each clock tick to the owning renderer's renderFrames, passing the tick's transport.
 */
package com.belvovio.comparison.internal.shapes;

class FrameRenderer$1 implements FrameClock.TickHandler
{
	FrameRenderer owner;

	@Override
	public void onTick(AnimationTransport transport)
	{
		owner.renderFrames(transport);
	}
}
