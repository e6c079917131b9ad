/*
 * post wraps the callback in a WaitCallback and passes it, with state, to
 * ThreadPool.queueUserWorkItem; operationCompleted does nothing, and current holds one context per
 * thread.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

public class SynchronizationContext {
	static ThreadLocal<SynchronizationContext> current = new ThreadLocal<SynchronizationContext>();

	public void operationCompleted() {
	}

	public void post(final SendOrPostCallback callback, final Object state) {
		ThreadPool.queueUserWorkItem(new WaitCallback() {
			@Override
			public void invoke(Object state) {
				callback.invoke(state);
			}
		}, state);
	}
}
