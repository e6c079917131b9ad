/*
 * Proxy that, on beginInvoke, calls the stored handler with the stored sender and args and pushes
 * the returned Module through pushResult.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ResolveEventArgs;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class ModuleResolveEventHandlerBeginInvoke
		extends
		DelegatingProxy {
	Object sender;
	ResolveEventArgs args;
	ModuleResolveEventHandler handler;

	@Override
	public void beginInvoke() {
		handler.pushResult(handler.invoke(sender, args));
	}
}
