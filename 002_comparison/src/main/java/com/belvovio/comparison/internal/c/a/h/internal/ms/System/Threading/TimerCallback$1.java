package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that invokes a TimerCallback with a stored state.
 */
class TimerCallback$1 extends DelegatingProxy {

	Object state;
	TimerCallback callback;

	@Override
	public void beginInvoke() {
		// Calls the callback synchronously on the calling thread with the stored state.
		callback.invoke(state);
	}
}
