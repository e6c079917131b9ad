/*
 * On run, invokes the action with the thread's current userState; both fields must be set first.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$7 implements Runnable {
	ObjectQueueAction action;
	ManagedThread thread;

	@Override
	public void run() {
		this.action.invoke(this.thread.userState);
	}
}
