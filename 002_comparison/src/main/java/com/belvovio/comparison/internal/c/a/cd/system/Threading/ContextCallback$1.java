package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.invocation.Invocation;

/**
 * Invocation that calls a ContextCallback with its captured state.
 * 
 */
class ContextCallback$1 extends Invocation
{
	Object state;
	
	ContextCallback callback;

	/**
	 * Passes the stored state straight through; a null callback throws NullPointerException.
	 */
	@Override
	public void execute() {
		callback.invoke(state);
	}
}
