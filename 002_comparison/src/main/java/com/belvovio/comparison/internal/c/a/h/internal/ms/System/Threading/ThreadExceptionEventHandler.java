package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that handles an exception raised in a thread.
 */
public abstract class ThreadExceptionEventHandler extends MulticastDelegate {

	/**
	 * Handles an exception raised in a thread.
	 * 
	 * @param sender
	 *            The source of the event.
	 * @param e
	 *            A ThreadExceptionEventArgs that contains the event data.
	 */
	public abstract void invoke(Object sender, ThreadExceptionEventArgs e);
}
