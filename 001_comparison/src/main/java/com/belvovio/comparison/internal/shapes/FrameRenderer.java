/*
 * Renders a batch of frames per clock tick and notifies an optional listener of each; dispose
 * detaches the renderer by clearing the clock's tick handler.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.Disposable;

/**
 Internal. Performs frames rendering.
 */
public class FrameRenderer implements Disposable
{
	public interface FrameListener
	{
		/**
		 Called for each rendered frame.
		 */
		public void onFrame(FrameRenderer renderer, FrameEventArgs args);
	}

	private FrameClock context;
	private FrameTimeline timeline;
	private int frameIndex;
	private double lastPosition;

	private FrameListener listener;

	@Override
	public final void dispose()
	{
		context.setTickHandler(null);
	}

	//region Methods

	final void renderFrames(AnimationTransport transport)
	{
		int frameCount = timeline.getFrameCount(transport.getDuration());
		double frameDeltaInSeconds = timeline.getFrameDuration();
		FrameEventArgs args = new FrameEventArgs(this, transport);
		// Transport time restarts at zero on every call, while frameIndex keeps counting across
		// calls: with a 0.04 s delta and three frames per call, a second call sets times 0, 0.04
		// and 0.08 but lastPosition 0.12, 0.16 and 0.2.
		for (int i = 0; i < frameCount; i++)
		{
			double clockTime = frameDeltaInSeconds * i;
			lastPosition = frameDeltaInSeconds * frameIndex;
			transport.setTime(clockTime);
			if (listener != null)
			{
				listener.onFrame(this, args);
			}

			frameIndex++;
		}
	}

	//endregion
}
