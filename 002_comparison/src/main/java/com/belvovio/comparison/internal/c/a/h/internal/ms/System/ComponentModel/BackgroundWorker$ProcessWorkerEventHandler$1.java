/*
 * Proxy whose beginInvoke runs the captured worker delegate with the three captured values, passed
 * in their declared order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that forwards the captured arguments to the worker delegate.
 */
class BackgroundWorker$ProcessWorkerEventHandler$1 extends DelegatingProxy {
    Object arg;
    AsyncOperation async;
    SendOrPostCallback userCompleted;
    /**
     * All four fields must be set before beginInvoke is called; if handler is null, the call
     * throws NullPointerException.
     */
    BackgroundWorker.ProcessWorkerEventHandler handler;
    
    @Override
    public void beginInvoke() {
        handler.processWork(arg, async, userCompleted);
    }
}
