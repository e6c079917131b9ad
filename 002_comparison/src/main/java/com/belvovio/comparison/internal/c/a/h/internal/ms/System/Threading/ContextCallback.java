/*
 * Delegate type for a callback taking one state object, used by ContextCallbackProxy.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.MulticastDelegate;

public abstract class ContextCallback extends MulticastDelegate {
	public abstract void invoke(Object state);
}
