/*
 * Background task that calls its delegate's execute with the stored state and token; the unchecked
 * cast gives the raw field a type.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.tasks.BackgroundTask;

class ExecuteTask extends BackgroundTask {
	ExecutableDelegate delegate;
	Object state;
	EmptyToken token;
	@Override
	public void run() {
		@SuppressWarnings("unchecked")
		ExecutableDelegate<EmptyToken> del = (ExecutableDelegate<EmptyToken>) delegate;
		del.execute(state, token);
	}
}
