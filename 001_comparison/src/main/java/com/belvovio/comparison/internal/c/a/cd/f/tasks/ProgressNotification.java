/*
 * Deferred action that delivers the stored sender and ProgressArgs to its one stored listener when
 * executed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ProgressNotification extends AsyncAction
{
	Object sender;

	ProgressArgs args;

	ProgressListener listener;

	@Override
	public void execute()
	{
		listener.handle(sender, args);
	}
}
