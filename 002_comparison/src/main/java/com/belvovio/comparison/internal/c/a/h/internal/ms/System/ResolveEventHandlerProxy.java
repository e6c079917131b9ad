/*
 * Calls the stored handler with the stored sender and args and passes the returned assembly to
 * that handler's pushResult; handler must be set first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Invokes a ResolveEventHandler through a delegating proxy.
 */
class ResolveEventHandlerProxy extends DelegatingProxy {
    Object sender;
    ResolveEventArgs args;
    ResolveEventHandler handler;

    @Override
    public void beginInvoke() {
        handler.pushResult(handler.invoke(sender, args));
    }
}
