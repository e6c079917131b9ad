/*
 * Holds a sender, arguments and handler, and beginInvoke passes the first two to the handler. All
 * three fields must be set before the call.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

class ProgressChangedEventHandlerProxy extends DelegatingProxy
{

	Object sender;
	ProgressChangedEventArgs args;
	ProgressChangedEventHandler handler;
	@Override
	public void beginInvoke()
	{
		handler.invoke(sender, args);
	}
}
