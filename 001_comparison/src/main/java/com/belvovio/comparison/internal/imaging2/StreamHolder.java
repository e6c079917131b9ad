/*
 * Keeps a data stream and an optional image. On release it disposes the stream only when
 * ownsStream is true, disposes the image when it is set, then releases the base resources.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class StreamHolder extends ResourceOwner {
    private final DataStream stream;

    private Image buffer = null;
    private final boolean ownsStream;

    public StreamHolder(DataStream dataStream, boolean ownsStream)
    {
        this.stream = dataStream;
        this.ownsStream = ownsStream;
    }

	@Override
	protected void releaseManagedResources() {
        if (ownsStream && stream != null) {
            stream.dispose();
        }
        if (buffer != null) {
            buffer.dispose();
        }		
        super.releaseManagedResources();
	}
}
