/*
 * A record backed by a fixed-length typed byte buffer: getBytes returns the buffer's contents
 * through toByteArray, and writeBytes hands bytes to the base buffer before flushing the sink when
 * the sink is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class BufferedRecord extends ByteBufferBase implements LineTo {
    private RecordSink sink;

    public BufferedRecord(int length, int type) {
        super(length, type);
    }

    @Override
    public byte[] toByteArray() {
        return super.toByteArray();
    }

    @Override
    protected final void writeBytes(byte[] value) {
        // The base buffer is written first, so anything the sink flushes already includes these
        // bytes.
        super.writeBytes(value);
        if (sink != null) {
            sink.flush();
        }

    }

    @Override
    public final byte[] getBytes() {
        return this.toByteArray();
    }

}
