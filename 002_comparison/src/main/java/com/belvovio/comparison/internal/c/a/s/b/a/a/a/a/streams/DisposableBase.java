/*
 * Runs disposal hooks at most once per object, and lets subclasses reject calls after disposal
 * through checkNotDisposed.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.DisposedObjectException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.NodeImpl;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ObjectUtils;

public class DisposableBase implements Disposable {
    private boolean disposed;

    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        disposeInternal(true);
        NodeImpl.suppressFinalize(this);
    }

    protected void onDisposed() {
    }

    protected void onDisposing() {
    }

    protected void checkNotDisposed() {
        // The exception message is the runtime class name of the disposed object.
        if (isDisposed())
            throw new DisposedObjectException(ObjectUtils.getType(this).getName());
    }

    private void disposeInternal(boolean disposing) {
        // onDisposing runs before onDisposed. The flag is set in finally, so a throwing hook still
        // leaves the object disposed, and a second dispose runs no hook again.
        if (!this.disposed) {
            try {
                onDisposing();

                if (disposing)
                    onDisposed();
            } finally {
                this.disposed = true;
            }
        }
    }
}
