/*
 * When run, the task hands its stored value and event to the owner's dispatch, so all three fields
 * must be assigned before it runs.
 */
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task for dispatching event.
 * 
 */
class DispatchTask extends AsyncTask
{
	Object value;
	DomEvent event;
	ContentSource owner;

	@Override
	public void run()
	{
		this.owner.dispatch(this.value, this.event);
	}
}
