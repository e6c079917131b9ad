/*
 * Gives objects a dispose-once lifecycle. dispose, close and finalize all reach the private
 * disposeResources, which runs the subclass release hooks and then marks the object disposed, even
 * if a hook throws. Subclasses override the two release hooks and call verifyNotDisposed to refuse
 * use after disposal.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DisposeTracker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.io.Closeable;

@CadSerializable
public class DisposableBase implements Disposable, Closeable {
    /**
     * Volatile, so a flag set by dispose on one thread is seen by verifyNotDisposed and close on
     * any other thread.
     */
    private volatile boolean disposed;

    public final boolean getDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
         this.disposeResources(true);
        DisposeTracker.suppressFinalize(this);
    }

    protected void releaseManagedResources() {
    }

    protected void releaseUnmanagedResources() {
    }

    protected void verifyNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException(this.getClass().getSimpleName());
        }
    }

    private void disposeResources(boolean disposing) {
        if (!disposed) {
            try {
                if (disposing) {
                    // Unmanaged resources are released before managed ones; the non-disposing
                    // branch releases only the unmanaged ones.
                    this.releaseUnmanagedResources();
                    this.releaseManagedResources();
                } else {
                    this.releaseUnmanagedResources();
                }
            } finally {
                // Set in finally, so a throwing hook still leaves the object disposed and a second
                // dispose will not run the hooks again.
                disposed = true;
            }
        }
    }

    @Override
    public void close() {
        if (!disposed) {
            dispose();
        }
    }

    @Override
    protected void finalize() {
        if (!disposed) {
            dispose();
        }
    }
}
