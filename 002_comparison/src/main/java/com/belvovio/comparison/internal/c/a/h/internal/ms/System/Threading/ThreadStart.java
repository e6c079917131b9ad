package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that executes on a Thread.
 */
public abstract class ThreadStart extends MulticastDelegate {

	/**
	 * Represents the method that executes on a Thread.
	 */
	public abstract void invoke();

}
