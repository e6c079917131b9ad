/*
 * Adapts StreamContainer.saveInternal(Stream) to StreamAction: invoke has the owner copy its bytes
 * into the given stream, so owner must be set before invoke runs.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.actions.StreamAction;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.Stream;

class StreamContainer$1 extends StreamAction
{
	StreamContainer owner;

    @Override
    public void invoke(Stream stream)
    {
        this.owner.saveInternal(stream);
    }
}
