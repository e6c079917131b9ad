/*
 * Wraps a PrintPageEventHandler call as a DelegatingProxy: beginInvoke runs the handler with the
 * stored sender and page event arguments, which must be assigned first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.core.System.Remoting.DelegatingProxy;

class PrintPageEventHandler$1 extends DelegatingProxy {
	Object sender;
	PrintPageEventArgs eventArgs;
	PrintPageEventHandler handler;

	@Override
	public void beginInvoke() {
		handler.invoke(sender, eventArgs);
	}
}
