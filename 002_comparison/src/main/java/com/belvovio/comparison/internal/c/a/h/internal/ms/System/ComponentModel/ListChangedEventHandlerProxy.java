/*
 * Holds a sender, arguments and handler, and beginInvoke hands the first two to the handler. All
 * three fields must be set before the call.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

class ListChangedEventHandlerProxy extends DelegatingProxy
{
	Object sender;
	ListChangedEventArgs args;
	ListChangedEventHandler handler;
	@Override
	public void beginInvoke()
	{
		handler.invoke(sender, args);
	}
}
