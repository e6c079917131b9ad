package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.invocation.Invocation;

/**
 * Invocation that calls a SendOrPostCallback with its captured state.
 * 
 */
class SendOrPostCallback$1 extends Invocation {
	
	Object state;
	
	SendOrPostCallback callback;

	/**
	 * Calls the callback with the stored state; callback must be set before execute.
	 */
	@Override
	public void execute() {
		callback.invoke(state);
	}
}
