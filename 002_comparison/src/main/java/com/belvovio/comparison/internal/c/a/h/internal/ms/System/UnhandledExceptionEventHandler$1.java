/*
 * Proxy that holds a handler, a sender and event arguments; beginInvoke calls the handler's invoke
 * directly, so all three fields must be set first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.compat.dotnet.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

class UnhandledExceptionEventHandler$1 extends DelegatingProxy
{
	Object sender;

	UnhandledExceptionEventArgs e;

	UnhandledExceptionEventHandler h;

	@Override
	public void beginInvoke()
	{
		h.invoke(sender,e);
	}
}
