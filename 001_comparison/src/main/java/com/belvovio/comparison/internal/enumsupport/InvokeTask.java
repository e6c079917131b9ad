/*
 * Background task that invokes its delegate on the input and passes the boolean result to
 * pushResult.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.tasks.BackgroundTask;

class InvokeTask extends BackgroundTask {
	FunctionDelegate delegate;
	Object input;
	@Override
	public void run() {
		delegate.pushResult(delegate.invoke(input));
	}
}
