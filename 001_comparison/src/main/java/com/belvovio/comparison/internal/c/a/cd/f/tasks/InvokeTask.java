/*
 * Deferred action that, when executed, passes its stored state, completion and callback to the
 * stored invoker's invoke2; invoker must be non-null by then.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

class InvokeTask extends AsyncAction
{
	Object state;

	Completion completion;

	ObjectScopeAction callback;

	OperationHost.AsyncInvoker invoker;

	@Override
	public void execute()
	{
		invoker.invoke2(state, completion, callback);
	}
}
