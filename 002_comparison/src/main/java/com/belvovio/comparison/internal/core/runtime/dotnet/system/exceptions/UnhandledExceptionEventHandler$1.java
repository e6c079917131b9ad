/*
 * Deferred call: when run, passes the stored sender and args to handler.invoke; all three fields
 * must be set first.
 */
package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.core.runtime.dotnet.internal.threading.InvocationTask;

class UnhandledExceptionEventHandler$1 extends InvocationTask
{
	Object sender;
	UnhandledExceptionEventArgs args;
	UnhandledExceptionEventHandler handler;

	@Override
	public void run() {
		handler.invoke(sender, args);
	}
}
