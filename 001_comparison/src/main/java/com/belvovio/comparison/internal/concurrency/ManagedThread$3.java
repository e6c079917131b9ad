/*
 * Forwards each invoke call, with its state argument unchanged, to the wrapped queue action.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$3 extends ObjectQueueAction {
	ObjectQueueAction action;

	@Override
	public void invoke(Object state) {
		this.action.invoke(state);
	}
}
