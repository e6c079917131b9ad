/*
 * StreamAction that forwards the stream it receives to the owner's saveInternal with the stored
 * bufferSize; both fields must be assigned before invoke.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.actions.StreamAction;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.Stream;

class StreamContainer$2 extends StreamAction
{
	int bufferSize;
	StreamContainer owner;

    @Override
    public void invoke(Stream stream)
    {
        this.owner.saveInternal(stream, bufferSize);
    }
}
