package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.GC;
import com.belvovio.comparison.internal.components.graphics.imaging.system.IDisposable;
import com.belvovio.comparison.internal.components.graphics.imaging.system.SerializableAttribute;

import java.io.Closeable;

/**
 * Defines the base class that implements the Dispose pattern for releasing unmanaged resources.
 *
 * Implements the IDisposable interface.
 */
@SerializableAttribute
public class DisposableObject implements IDisposable, Closeable {
    /**
     * Indicates if this disposable object was already disposed.
     */
    private volatile boolean disposed;

    /**
     * Gets a value indicating whether this <see cref="DisposableObject"/> is disposed.
     * <p>
     * value:
     * <c>true</c> if disposed; otherwise, <c>false</c>.
     */
    public final boolean getDisposed() {
        return this.disposed;
    }

    /**
     * Releases unmanaged and - optionally - managed resources
     */
    @Override
    public final void dispose() {
        // Repeated calls release nothing more, but suppressFinalize runs every time.
        this.releaseResources();

        GC.suppressFinalize(this);
    }

    /**
     * Release all managed resources
     */
    protected void releaseManagedResources() {
        //Dispose managed resources in successors!
    }

    /**
     * Releases all unmanaged resources
     */
    protected void releaseUnmanagedResources() {
        //Dispose unmanaged resources in successors!
    }

    /**
     * Throws an exception if the current object is disposed.
     */
    protected void verifyNotDisposed() {
        // The exception carries the simple class name of the disposed object.
        if (this.disposed) {
            throw new ObjectDisposedException(this.getClass().getSimpleName());
        }
    }

    private void releaseResources() {
        // Unmanaged resources are released before managed ones. The finally block marks the object
        // disposed even if a release throws, so a failed release is never retried.
        if (!this.disposed) {
            try {
                //release unmanaged resources
                this.releaseUnmanagedResources();

                //release managed
                this.releaseManagedResources();
            } finally {
                this.disposed = true;
            }
        }
    }

    @Override
    public void close() {
        if (!this.disposed) {
            dispose();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Only disposes if not already disposed, so an explicitly disposed object does no work
        // here.
        if (!this.disposed) {
            dispose();
        }

        super.finalize();
    }
}
