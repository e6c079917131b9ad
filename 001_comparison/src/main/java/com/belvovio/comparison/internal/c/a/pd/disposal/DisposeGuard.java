/*
 * Lets a guarded object fail fast: checkNotDisposed throws DisposedException once the atomic
 * disposed flag is true, and returns quietly while it is false.
 */
package com.belvovio.comparison.internal.c.a.pd.disposal;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.DisposedException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks whether the guarded object has been disposed.
 */
public class DisposeGuard {

    private final AtomicBoolean disposed = new AtomicBoolean(false);

    public void checkNotDisposed() {
        if (disposed.get()) {
            throw new DisposedException();
        }
    }
}
