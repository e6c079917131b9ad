package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Remoting.Messaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Threading.ManualResetEvent;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Threading.WaitHandle;
import com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Result of an asynchronous delegate call.
 */
public class AsyncResult implements IAsyncResult {
    private AsyncCallback callback;
    private Object state;
    private ManualResetEvent waitHandle;
    private boolean completed;
    private Object asyncDelegate;

    /**
     * Takes callback, state and delegate from the given proxy.
     *
     * @param proxy
     *            DelegatingProxy
     */
    public AsyncResult(DelegatingProxy proxy) {
        this.callback = proxy.getCallback();
        this.state = proxy.getState();
        this.asyncDelegate = proxy.getDelegate();
    }

    /**
     * Creates the wait handle on first use, signaled if already completed.
     */
    private void ensureWaitHandle() {
        // Takes the same monitor as done(), so the handle is either created before completion and
        // set later, or created already signaled.
        synchronized (this) {
            if (waitHandle == null)
                waitHandle = new ManualResetEvent(completed);
        }
    }

    /**
     * Marks the call as completed, signals the wait handle and invokes the callback.
     */
    public void done() {
        synchronized (this) {
            completed = true;
            if (waitHandle != null)
                // if null, handle will be created with correct state
                waitHandle.set();
        }
        // The callback runs after the lock is released, so code it calls can take this object's
        // monitor without blocking here.
        if (callback != null) {
            callback.invoke(this);
        }
    }

    public Object getAsyncDelegate() {
        return asyncDelegate;
    }

    @Override
    public Object getAsyncState() {
        return state;
    }

    @Override
    public WaitHandle getAsyncWaitHandle() {
        // The event is created only on first request, so callers that never wait allocate none.
        ensureWaitHandle();
        return waitHandle;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }
}
