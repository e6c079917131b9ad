/*
 * StreamAction that has the owner copy up to count bytes into the received stream through
 * saveInternal, in chunks of at most bufferSize; set all three fields before invoke.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.actions.StreamAction;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.io.Stream;

class StreamContainer$3 extends StreamAction
{
	int bufferSize;
	long count;
	StreamContainer owner;

    @Override
    public void invoke(Stream stream)
    {
        this.owner.saveInternal(stream, bufferSize, count);
    }
}
