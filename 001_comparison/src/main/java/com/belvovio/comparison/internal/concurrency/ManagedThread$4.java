/*
 * Passes each invoke call and its state object straight to the held action.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$4 extends ObjectQueueAction {
	ObjectQueueAction action;

	@Override
	public void invoke(Object state) {
		this.action.invoke(state);
	}
}
