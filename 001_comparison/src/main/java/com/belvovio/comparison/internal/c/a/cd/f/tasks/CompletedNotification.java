/*
 * Deferred action that, when executed, delivers the stored sender and CompletedArgs to its one
 * stored listener.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class CompletedNotification extends AsyncAction
{
	Object sender;

	CompletedArgs args;

	CompletedListener listener;

	@Override
	public void execute()
	{
		listener.handle(sender, args);
	}
}
