/*
 * Base class for work run by AsyncRunner. Subclasses supply run, and the constructor fixes a
 * future, a scheduler and a caller state object that never change afterwards. AsyncRunner records
 * any failure from run in the future.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async;

import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.QuantizationOptions;
import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.ByteStringConverter;

public abstract class AsyncTask<T> {
    private final QuantizationOptions future;
    private final ByteStringConverter scheduler;
    private final Object state;

    protected AsyncTask(QuantizationOptions future, ByteStringConverter scheduler, Object state) {
        this.future = future;
        this.scheduler = scheduler;
        this.state = state;
    }

    protected abstract void run();

    public ByteStringConverter getScheduler() {
        return scheduler;
    }

    public Object getState() {
        return state;
    }

    public QuantizationOptions getFuture() {
        return future;
    }
}
