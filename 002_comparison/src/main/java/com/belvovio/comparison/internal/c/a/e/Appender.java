/*
 * Base for appenders that tracks lifecycle flags around overridable hooks: initialize runs
 * onInitialize and then sets initialized, and close runs onClose and then sets closed. The
 * formatter defaults to SimpleFormatter unless one is passed in. Disposal, from dispose or from
 * the finalizer, calls close at most once because of the disposed flag.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.ObjectDisposer;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

public abstract class Appender implements IAppender, IDisposable {

    private boolean initialized;
    private boolean closed;
    private IFormatter formatter;
    private boolean disposed;

    protected Appender() {
        closed = false;
        initialized = false;
        formatter = new SimpleFormatter();
    }

    /**
     * Rejects a null formatter, though setFormatter has no such check.
     */
    protected Appender(IFormatter formatter) {
        if (null == formatter) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        closed = false;
        initialized = false;
        this.formatter = formatter;
    }

    @Override
    public void appendHeader() {
        // Base implementation does nothing
    }

    public void close() {
        // The hook runs before the flag is set, so onClose still sees getClosed() as false; each
        // direct call to close runs onClose again.
        onClose();

        closed = true;
    }

    protected final boolean getInitialized() {
        return initialized;
    }

    public void initialize() {
        onInitialize();

        initialized = true;
    }

    protected final boolean getClosed() {
        return closed;
    }

    void onClose() {
    }

    void onInitialize() {
    }

    public final IFormatter getFormatter() {
        return formatter;
    }

    public final void setFormatter(IFormatter value) {
        formatter = value;
    }

    @Override
    public final void dispose() {
        // dispose(true) closes first, and only then is this instance passed to
        // ObjectDisposer.release.
        dispose(true);
        ObjectDisposer.release(this);
    }

    protected void dispose(boolean disposing) {
        // The disposed guard means a second dispose, or the finalizer after an explicit dispose,
        // does not close again.
        if (!disposed) {
            close();
            disposed = true;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        dispose(false);
        super.finalize();
    }
}
