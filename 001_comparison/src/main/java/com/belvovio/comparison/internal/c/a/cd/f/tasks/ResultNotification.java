/*
 * Deferred action that delivers the stored sender and ResultArgs to the stored listener when
 * executed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ResultNotification extends AsyncAction
{
	Object sender;

	ResultArgs args;

	ResultListener listener;

	@Override
	public void execute()
	{
		listener.handle(sender, args);
	}
}
