package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that executes on a thread pool thread.
 */
public abstract class WaitCallback extends MulticastDelegate {

	/**
	 * Represents the method that executes on a thread pool thread.
	 * 
	 * @param state
	 *            An object containing information to be used by the callback
	 *            method.
	 */
	public abstract void invoke(Object state);

}
