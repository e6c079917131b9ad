package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that forwards the captured sender and arguments to the handler.
 */
class AsyncCompletedEventHandler$1 extends DelegatingProxy {
    Object sender;
    AsyncCompletedEventArgs args;
    AsyncCompletedEventHandler handler;
    
    @Override
    public void beginInvoke() {
        // Runs the handler on the captured sender and arguments, passing them as they stand.
        handler.invoke(sender, args);
    }
}
