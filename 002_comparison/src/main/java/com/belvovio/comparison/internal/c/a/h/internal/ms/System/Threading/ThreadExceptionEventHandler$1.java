package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

/**
 * Proxy that invokes a ThreadExceptionEventHandler with a stored sender and arguments.
 */
class ThreadExceptionEventHandler$1 extends DelegatingProxy {
	Object sender;
	ThreadExceptionEventArgs args;
	ThreadExceptionEventHandler handler;

	@Override
	public void beginInvoke() {
		// Calls the handler synchronously on the calling thread; all three fields must be set
		// first.
		handler.invoke(sender, args);
	}
}
