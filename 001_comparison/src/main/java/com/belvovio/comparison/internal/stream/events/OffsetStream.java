/*
 * Presents another stream through its own independent position while sharing that stream's lock.
 * The constructor finds a lock root in one of three ways: it unwraps one OffsetStream level, uses
 * the sync root of a SynchronizedStream, or acquires a wrapper from ValueWrapper and takes
 * ownership of it. Reads and writes lock the root, move the base stream to this instance's
 * position plus baseOffset, do the transfer and restore the base position. This lets several views
 * share one base stream.
 */
package com.belvovio.comparison.internal.stream.events;

import com.belvovio.comparison.internal.shared.vendor.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.sync.SynchronizedStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class OffsetStream extends InputSource2 implements Disposable, SynchronizedStream {
    public OffsetStream(InputSource2 baseStream) {
        Object syncRoot = baseStream;
        InputSource2 cur = baseStream;
        OffsetStream next;
        // A nested view points at the inner base stream directly rather than stacking another
        // level.
        if ((next = TypeUtils.tryCast(cur, OffsetStream.class)) != null) {
            cur = next.baseStream;
            syncRoot = cur;
        }
        SynchronizedStream synced;
        if ((synced = TypeUtils.tryCast(cur, SynchronizedStream.class)) != null) {
            syncRoot = synced.getSyncRoot();
        } else {
            // The acquired stream is owned by this instance and released in dispose.
            cur = ValueWrapper.getInstance().acquire(cur);
            SynchronizedStream wrapped = (SynchronizedStream) cur;
            if (wrapped != null)
                syncRoot = wrapped.getSyncRoot();
            ownsSource = true;
        }

        this.baseStream = cur;

        this.syncLock = syncRoot;
    }

    @Override
    public boolean canRead() {
        synchronized (syncLock) {
            return baseStream.canRead();
        }
    }

    @Override
    public boolean canSeek() {
        synchronized (syncLock) {
            return baseStream.canSeek();
        }
    }

    @Override
    public boolean canWrite() {
        synchronized (syncLock) {
            return baseStream.canWrite();
        }
    }

    @Override
    public long getLength() {
        synchronized (syncLock) {
            return baseStream.getLength() - baseOffset;
        }
    }

    /**
     * Position belongs to this instance and changes without locking, because the base stream's
     * position is untouched until a read or write.
     */
    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        this.position = value;
    }

    public InputSource2 getBaseStream() {
        return baseStream;
    }

    @Override
    public Object getSyncRoot() {
        return syncLock;
    }

    @Override
    public void flush() {
        synchronized (syncLock) {
            baseStream.flush();
        }
    }

    /**
     * Origin 0 is absolute and 1 is relative. Origin 2 is relative to the end: length 100 and
     * offset -10 give 90. No bounds check is made.
     */
    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0:
                position = offset;
                break;
            case 1:
                position += offset;
                break;
            case 2:
                position = getLength() + offset;
                break;
            default:
                throw new ArgumentOutOfRangeException2("origin");
        }
        return position;
    }

    @Override
    public void setLength(long value) {
        synchronized (syncLock) {
            baseStream.setLength(value);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int result;
        synchronized (syncLock) {
            // Saving and restoring the base position keeps other users of the base stream,
            // including other views, unaffected by this read.
            long oldPosition = baseStream.getPosition();
            baseStream.setPosition(position + baseOffset);
            result = baseStream.read(buffer, offset, count);
            baseStream.setPosition(oldPosition);
        }
        // Advanced outside the lock by the number of bytes the base stream reported.
        position += result;
        return result;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        synchronized (syncLock) {
            long oldPosition = baseStream.getPosition();
            baseStream.setPosition(position + baseOffset);
            baseStream.write(buffer, offset, count);
            baseStream.setPosition(oldPosition);
        }
        // Advances by the requested count, because write returns no byte total.
        position += count;
    }

    @Override
    public void dispose(boolean disposing) {
        // Only a source acquired in the constructor is released, and only if it is a
        // RefCountedStream.
        if (disposing && ownsSource) {
            RefCountedStream cached = TypeUtils.tryCast(baseStream, RefCountedStream.class);
            if (cached != null)
                ValueWrapper.getInstance().release(cached);
        }
        super.dispose(disposing);
    }

    private long position;
    private boolean ownsSource;
    private final InputSource2 baseStream;
    /**
     * Subtracted from the base length and added to the position on every transfer; with 0, the
     * view maps one to one onto the base stream.
     */
    private long baseOffset = 0;
    private final Object syncLock;
}
