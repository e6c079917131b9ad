package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that invokes a WaitCallback with a stored state.
 */
class WaitCallback$1 extends DelegatingProxy {

	Object state;
	WaitCallback callback;

    @Override
    public void beginInvoke() {
        // Calls the callback synchronously on the calling thread, passing the stored state.
        callback.invoke(state);
    }
}
