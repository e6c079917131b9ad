/*
 * Async action whose execute passes the stored target and context to the handler's handle method;
 * set all three fields before executing.
 */
package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ThreadEventHandler$1 extends AsyncAction {
	ThreadEventHandler handler;
    Object target;
    ThreadContext context;
    
	@Override
	public void execute() {
		this.handler.handle(this.target, this.context);
	}
}
