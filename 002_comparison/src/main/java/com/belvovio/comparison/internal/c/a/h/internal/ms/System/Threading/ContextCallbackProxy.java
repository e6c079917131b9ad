/*
 * Delegating proxy whose beginInvoke calls the stored ContextCallback directly on the calling
 * thread, passing the stored state; both fields are package-private.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

class ContextCallbackProxy extends DelegatingProxy {
    ContextCallback callback;
    Object state;
    
    @Override
    public void beginInvoke() {
        callback.invoke(state);
    }
}
