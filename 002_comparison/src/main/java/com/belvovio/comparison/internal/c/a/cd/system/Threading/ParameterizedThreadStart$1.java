package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.invocation.Invocation;

/**
 * Invocation that calls a ParameterizedThreadStart with its captured state.
 * 
 */
class ParameterizedThreadStart$1 extends Invocation
{
	Object state;
	
	ParameterizedThreadStart callback;

	/**
	 * Forwards the stored state unchanged; both fields must be set before execute runs.
	 */
	@Override
	public void execute() {
		callback.invoke(state);
	}
}
