/*
 * Scope action that forwards its state, which must be the two-element array resumeTask expects, to
 * owner.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

class ResumeTaskAction extends ObjectScopeAction
{
	OperationHost owner;

	@Override
	public void invoke(Object state)
	{
		owner.resumeTask(state);
	}
}
