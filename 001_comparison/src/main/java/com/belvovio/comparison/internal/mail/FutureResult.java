/*
 * Holds a result that completes after a counted number of signals, where setValue stores the
 * result and also counts as one signal, just as countDown does.
 */
package com.belvovio.comparison.internal.mail;

import java.util.concurrent.atomic.AtomicInteger;

class FutureResult extends AsyncResult2 {
	final Object getValue() {
		return value;
	}

	final void countDown() {
		checkCompleted();
	}

	private Object value;
	private AtomicInteger pending;

	final void setValue(Object value) {
		setResult(value);
		checkCompleted();
	}

	// Completes once the pending counter drops below zero.
	private void checkCompleted() {
		// Completion fires only on the exact step to -1, so later calls push the counter lower
		// without completing again.
		if (pending.decrementAndGet() == -1) {
			super.complete(getResult());
		}
	}
}
