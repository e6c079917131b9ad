/*
 * Holds a ThreadStart and, when beginInvoke is called, runs it directly on the calling thread.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that invokes a stored ThreadStart.
 */
class ThreadStart$1 extends DelegatingProxy {

	ThreadStart start;

    @Override
    public void beginInvoke() {
        start.invoke();
    }
}
