/*
 * Adapts another Action: each invoke call is forwarded to the wrapped action.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$2 extends Action {
	Action action;

	@Override
	public void invoke() {
		this.action.invoke();
	}
}
