/*
 * Adapter whose invoke2 delegates to owner.invokeSafely; owner must be assigned before invoke2 is
 * called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

class InvokeSafelyAction extends OperationHost.AsyncInvoker
{
	OperationHost owner;

	@Override
	public void invoke2(Object state, Completion completion, ObjectScopeAction callback)
	{
		owner.invokeSafely(state, completion, callback);
	}
}
