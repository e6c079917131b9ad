package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.events.StreamAction;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;

/**
 Saves the owning presentation to the given stream.
 */
class PresentationDocument$1 extends StreamAction
{
	PresentationDocument owner;

	/**
	 * Requires owner to be set before the action is invoked.
	 */
	@Override
	public void invoke(ImageResource stream)
	{
		// Throws if the stream is null, not seekable or not writable.
		owner.save(stream);
	}
}
