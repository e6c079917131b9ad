/*
 * Deferred action that delivers the stored sender and OperationStartArgs to its stored listener
 * when executed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class StartNotification extends AsyncAction
{
	Object sender;

	OperationStartArgs args;

	StartListener listener;

	@Override
	public void execute()
	{
		listener.handle(sender, args);
	}
}
