/*
 * Keeps a copy of the bytes handed to it through the ByteSink interface. Before any write,
 * getBytes returns null.
 */
package com.belvovio.comparison.internal.shaded.graphics.engine.impl.raster;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.buffers.BufferUtils;
import com.belvovio.comparison.internal.shaded.graphics.engine.impl.imaging3.ByteSink;

class ByteArrayCollector implements ByteSink {

    public final byte[] getBytes() {
        return bytes;
    }

    private void setBytes(byte[] value) {
        bytes = value;
    }

    private byte[] bytes;

    @Override
    public final void write(byte[] buffer, int length) {
        // Each write allocates a new array, so only the latest write survives. The array is sized
        // by BufferUtils.getBufferSize(length), and only the first length bytes of buffer are
        // copied into it.
        setBytes(new byte[BufferUtils.getBufferSize(length)]);
        System.arraycopy(buffer, 0, getBytes(), 0, length);
    }
}
