/*
 * Background task that runs the delegate's compute on its stored input and callback, then passes
 * the returned locator to pushResult.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.AsyncCallback;
import com.belvovio.comparison.internal.core.lang.system.runtime.tasks.BackgroundTask;

class ComputeTask extends BackgroundTask {
	ComputeDelegate delegate;
	Object input;
	AsyncCallback callback;
	@Override
	public void run() {
		delegate.pushResult(delegate.compute(input, callback));
	}
}
