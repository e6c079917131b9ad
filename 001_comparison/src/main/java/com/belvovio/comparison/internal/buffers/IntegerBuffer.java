package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.components.cad.kernel.conversion.IntConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Reads and writes integer elements at stream positions.
 */
public class IntegerBuffer extends ElementAccessor {

    private final byte[] scratch = new byte[4];

    /**
     * Seek and read run under the stream's lock, so no other thread can move the position between
     * them. The value is decoded from this accessor's four-byte scratch array.
     */
    public synchronized Integer readInt(InputSource2 stream, long position) {
        synchronized (getLockObject(stream)) {
            stream.setPosition(position);
            stream.read(scratch, 0, 4);
            return IntConverter.DEFAULT.decode(scratch, 0);
        }
    }

    /**
     * Encoding happens before taking the stream lock, so the stream is held only for the seek and
     * the write.
     */
    public synchronized void writeInt(Integer value, InputSource2 stream, long position) {
        IntConverter.DEFAULT.encode(value, scratch, 0);
        synchronized (getLockObject(stream)) {
            stream.setPosition(position);
            stream.write(scratch, 0, 4);
        }
    }

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public void write(Object value, InputSource2 stream, long position) {
        // Any value that is not an Integer fails the cast with ClassCastException.
        writeInt((Integer) value, stream, position);
    }

    @Override
    public Object read(InputSource2 stream, long position) {
        return readInt(stream, position);
    }
}
