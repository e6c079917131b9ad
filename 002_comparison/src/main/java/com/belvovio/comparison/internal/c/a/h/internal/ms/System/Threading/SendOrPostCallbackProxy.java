/*
 * Delegating proxy whose beginInvoke runs the stored SendOrPostCallback on the calling thread,
 * passing the stored state.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

class SendOrPostCallbackProxy extends DelegatingProxy {
	SendOrPostCallback callback;
	Object state;

	@Override
	public void beginInvoke() {
		callback.invoke(state);
	}
}
