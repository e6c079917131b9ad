/*
 * Exposes a RectangularByteBuffer as a stream that can be read, written and seeked, with its own
 * position. Reads and writes ask the buffer for the segments covering the span at the position.
 * They copy each segment to or from the caller's array, dispose the segment iterator if it is
 * Disposable, and then move the position forward. The length is the buffer's size and cannot be
 * set. getSyncRoot returns a private object for callers to synchronize on.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.exceptions.OverflowException2;
import com.belvovio.comparison.internal.core.platform.imaging.framework.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.platform.imaging.framework.sync.SyncRootProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class BufferStream extends InputSource2 implements SyncRootProvider {
    private final RectangularByteBuffer proxy;
    private long position;

    public BufferStream(RectangularByteBuffer bufferProxy) {
        if (bufferProxy == null) {
            throw new ArgumentNullException2("bufferProxy");
        }

        this.proxy = bufferProxy;
    }

    /**
     * A separate object returned by getSyncRoot as the monitor for this stream.
     */
    private final Object lock = new Object();

    @Override
    public final Object getSyncRoot() {
        return lock;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return proxy.getLongSize();
    }

    @Override
    public void setLength(long value) {
        // The length follows the wrapped buffer, so any attempt to resize throws.
        throw new OverflowException2();
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        // The value is stored as is; read, write and readFrom truncate it to int when they address
        // the buffer.
        this.position = value;
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int requestedCount = count;
        // The count is capped at what remains. With size 100, position 90 and count 20, only 10
        // bytes are read.
        int requested = MathUtils.min(requestedCount, proxy.getSize() - (int) position);

        CadCollection<ArrayHolder<Byte>> source = this.proxy.getRegion((int) this.position, requested, true, false);
        Iterator<ArrayHolder<Byte>> iter = source.iterator();
        try {
            while (iter.hasNext()) {
                ArrayHolder<Byte> arrayHolder = iter.next();
                // Each segment copies the smaller of its own length and count, then moves the
                // destination offset past what it copied, so the segments land back to back.
                int segmentCount = (int) MathUtils.min(count, (long) arrayHolder.length);
                System.arraycopy(arrayHolder.asByteArray(), (int) arrayHolder.offset, buffer, offset, segmentCount);
                offset += segmentCount;
            }
        } finally {
            // This sits in finally so the iterator is released even if a copy throws.
            if (TypeUtils.isOfType(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        // The position moves by the capped count, which is also the return value.
        this.position += requested;
        return requested;
    }

    /**
     * Write bytes into this delegating buffer
     *
     * @param buffer the array of bytes to write
     * @param offset start offset in the array
     * @param count  count of bytes to write in underlying memory buffers
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        // Unlike read, write does not cap count against the buffer size; it asks for the region of
        // count bytes at the position directly.
        CadCollection<ArrayHolder<Byte>> source = this.proxy.getRegion((int) this.position, count, false, false);
        Iterator<ArrayHolder<Byte>> iter = source.iterator();
        try {
            while (iter.hasNext()) {
                ArrayHolder<Byte> arrayHolder = iter.next();
                int segmentCount = (int) MathUtils.min(count, (long) arrayHolder.length);
                System.arraycopy(buffer, offset, arrayHolder.asByteArray(), (int) arrayHolder.offset, segmentCount);
                offset += segmentCount;
            }
        } finally {
            if (TypeUtils.isOfType(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }

        // The position moves by the full requested count.
        this.position += count;
    }

    // origin: 0 - begin, 1 - current, 2 - end
    @Override
    public long seek(long offset, int origin) {
        // Returns the new position. An unknown origin throws before the position changes. For
        // example, position 30 with seek(5, 1) gives 35.
        switch (origin) {
            case 1:
                this.position += offset;
                break;
            case 2:
                // From the end, a negative offset moves backward. Example: length 100, offset -10
                // gives position 90.
                this.position = this.getLength() + offset;
                break;
            case 0:
                this.position = offset;
                break;
            default:
                throw new ArgumentOutOfRangeException2("origin");
        }

        return this.position;
    }

    /**
     * The wrapped buffer fills itself from source, starting at the position truncated to int, and
     * whatever fillFrom reports is returned.
     */
    public final int readFrom(InputSource2 source, int count) {
        int actuallyRead = this.proxy.fillFrom(source, (int) this.position, count);
        // The position advances by the number of bytes actually read.
        this.position += actuallyRead;
        return actuallyRead;
    }
}
