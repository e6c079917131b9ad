/*
 * Work item whose execute passes the stored state and args to handler.onCompleted, so all three
 * fields must be set before it runs.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.extensions.threading.work.WorkItem;

class CompletionHandler1 extends WorkItem
{
	Object state;
	CompletionArgs args;
	CompletionHandler handler;

	@Override
	public void execute()
	{
		handler.onCompleted(state, args);
	}
}
