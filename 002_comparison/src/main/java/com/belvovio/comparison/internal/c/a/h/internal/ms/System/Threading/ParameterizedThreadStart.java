/*
 * Delegate type for a thread entry point that receives one state object;
 * ParameterizedThreadStartProxy invokes it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.MulticastDelegate;

public abstract class ParameterizedThreadStart
	extends MulticastDelegate
{
	public abstract void invoke(Object state);
}
