/*
 * Wraps a QueryPageSettingsEventHandler call as a DelegatingProxy: beginInvoke runs the handler
 * with the stored sender and query arguments, which must be assigned first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.core.System.Remoting.DelegatingProxy;

class QueryPageSettingsEventHandler$1 extends DelegatingProxy {
	Object sender;
	QueryPageSettingsEventArgs eventArgs;
	QueryPageSettingsEventHandler handler;

	@Override
	public void beginInvoke() {
		handler.invoke(sender, eventArgs);
	}
}
