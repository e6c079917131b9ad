/*
 * Stores values of one type as fixed-size records in a stream. A write serializes the value, then
 * writes elementSize bytes from rawBytes at the position. A read fetches those bytes and
 * deserializes them into a new instance of the source's type. Both methods hold the stream's lock
 * around the seek and the transfer.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.components.cad.kernel.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.components.cad.kernel.serialization.Serializer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.nio.ByteBuffer;

public class ObjectBuffer<T> extends ElementAccessor<T> {

    private byte[] rawBytes;

    private Serializer serializer;

    private ByteBuffer byteBuffer;

    /**
     * super.finalize still runs if disposing the serializer throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.serializer.dispose();
        } finally {
            super.finalize();
        }
    }

    @Override
    public final int getElementSize() {
        return this.elementSize;
    }

    @Override
    public final synchronized void write(T value, InputSource2 stream, long position) {
        // Each value is serialized from position 0.
        this.byteBuffer.position(0);
        this.serializer.serialize(value, this.byteBuffer);
        // The stream lock keeps the seek and the write together against other users of the same
        // stream.
        synchronized (this.getLockObject(stream)) {
            this.writeBytes(stream, position);
        }
    }

    @Override
    public final synchronized T read(InputSource2 stream, long position) {
        boolean found;

        synchronized (this.getLockObject(stream)) {
            found = this.readBytes(stream, position);
        }

        // A short read, such as 3 of 8 bytes at the end of the stream, returns defaultValue.
        if (!found) {
            return this.defaultValue;
        }

        // A fresh instance is created on each call and filled in place.
        Object value = TypeUtils.createInstance(this.source.getType());
        this.byteBuffer.position(0);
        this.serializer.deserialize(value, this.byteBuffer);
        return (T) value;
    }

    private GeometryHandle source;

    private T defaultValue;

    private int elementSize;

    private void writeBytes(InputSource2 stream, long position) {
        stream.setPosition(position);
        stream.write(this.rawBytes, 0, this.elementSize);
    }

    private boolean readBytes(InputSource2 stream, long position) {
        stream.setPosition(position);
        return stream.read(this.rawBytes, 0, this.elementSize) == this.elementSize;
    }
}
