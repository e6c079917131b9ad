/*
 * Owns an optional ResourceHandle and releases it through dispose or close, so the type works in
 * try-with-resources.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;

import java.io.Closeable;

public class ManagedResource implements Disposable, Closeable {
    private ResourceHandle handle;

    @Override
    public final void dispose() {
        releaseHandle(true);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only a disposing call forwards to the handle, but the reference is cleared either way, so a
     * second dispose finds null and does nothing.
     */
    protected final void releaseHandle(boolean disposing) {
        if (disposing) {
            if (handle != null) {
                handle.dispose();
            }
        }

        handle = null;
    }
}
