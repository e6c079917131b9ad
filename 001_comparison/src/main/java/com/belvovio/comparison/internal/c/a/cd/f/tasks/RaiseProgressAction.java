/*
 * Scope action that converts its argument to ProgressArgs with castAs and raises it as a progress
 * event on owner, which must be set beforehand.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.core.objects.TypeUtils;
import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

class RaiseProgressAction extends ObjectScopeAction
{
	OperationHost owner;

	@Override
	public void invoke(Object darg)
	{
		ProgressArgs args = TypeUtils.castAs(darg, ProgressArgs.class);
		owner.raiseProgress(args);
	}
}
