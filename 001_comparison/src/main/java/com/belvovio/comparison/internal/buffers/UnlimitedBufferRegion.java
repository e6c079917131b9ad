/*
 * A BufferRegion with no maximum length, since getMaxLength returns -1, so setActiveLength stores
 * the requested value unchanged. Length changes trigger no further work.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.c.a.cd.f.memory.MemoryScope;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;

public class UnlimitedBufferRegion extends BufferRegion {
    public UnlimitedBufferRegion(GlobalIdFactory disposables, MemoryScope pool) {
        super(disposables, pool);
    }

    @Override
    public long getMaxLength() {
        return -1;
    }

    @Override
    protected void onLengthChanged(long oldValue, long newValue) {
    }
}
