/*
 * Tracks a current length for a region, capped by a maximum that subclasses supply, and tells
 * subclasses after each change. Each region owns a GlobalIdFactory, which the constructor adds to
 * the one passed in. On release, the region hands that factory to the MemoryScope before the base
 * release runs. The length getter and setter both call verifyNotDisposed first.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;

public abstract class BufferRegion<T> extends PropertyWriter {
    private final GlobalIdFactory disposables = new GlobalIdFactory();
    private final MemoryScope pool;
    private long currentLength;

    protected BufferRegion(GlobalIdFactory disposables, MemoryScope pool) {
        disposables.add(this.disposables);
        this.pool = pool;
    }

    public final GlobalIdFactory getDisposables() {
        return disposables;
    }

    public final long getCurrentLength() {
        this.verifyNotDisposed();
        return currentLength;
    }

    /**
     * The result is the smaller of value and the maximum when the maximum is zero or more;
     * otherwise value is kept. For example, with max 100, 150 becomes 100 and 40 stays 40; with
     * max -1, 150 stays 150. onLengthChanged runs even when the length did not change.
     */
    public final void setActiveLength(long value) {
        verifyNotDisposed();
        long oldLength = this.currentLength;
        if (value == 0) {
            value = 0;
        } else {
            // a negative maximum means no limit
            long limited = this.getMaxLength();
            if(limited < 0 || value < limited){
                limited = value;
            }
            value = limited;
        }
        this.currentLength = value;
        this.onLengthChanged(oldLength, value);
    }

    public abstract long getMaxLength();

    protected final MemoryScope getPool() {
        return this.pool;
    }

    protected abstract void onLengthChanged(long oldLength, long newLength);

    @Override
    protected void releaseUnmanagedResources() {
        this.pool.releaseBuffer(this.disposables);
        super.releaseUnmanagedResources();
    }
}
