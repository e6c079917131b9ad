/*
 * Asynchronous action that, when executed, calls the stored handler with the stored sender and
 * arguments.
 */
package com.belvovio.comparison.internal.c.a.e;

class ItemMovedEventInvoker extends com.belvovio.comparison.internal.c.a.e.internal.ex.AsyncAction {

	Object sender;
	ItemMovedEventArgs args;
	ItemMovedEventHandler handler;

	@Override
	public void execute() {
		this.handler.invoke(this.sender, this.args);
	}
}
