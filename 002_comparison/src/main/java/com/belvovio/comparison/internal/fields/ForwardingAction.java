/*
 * Never active; when it finishes, it passes the wrapped handler to the context's forward method.
 */
package com.belvovio.comparison.internal.fields;

class ForwardingAction extends StateHandler {

	private StateHandler wrapped;

	ForwardingAction(StateHandler wrapped) {
		this.wrapped = wrapped;
	}

	boolean isActive() {
		return false;
	}

	void finishOperation() {
		getContext().forward(wrapped);
	}
}
