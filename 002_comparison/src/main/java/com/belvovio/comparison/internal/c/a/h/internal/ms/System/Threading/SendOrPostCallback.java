/*
 * Delegate type for a callback taking one state object; SynchronizationContext.post queues it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.MulticastDelegate;

public abstract class SendOrPostCallback
	extends MulticastDelegate {
	public abstract void invoke(Object state);
}
