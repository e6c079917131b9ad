/*
 * Runnable that invokes the queue action with the owning ManagedThread's userState, read when run
 * executes.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$6 implements Runnable {
	ObjectQueueAction action;
	ManagedThread thread;

	@Override
	public void run() {
		this.action.invoke(this.thread.userState);
	}
}
