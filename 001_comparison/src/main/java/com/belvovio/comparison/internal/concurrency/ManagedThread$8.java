/*
 * Runnable adapter: run calls the held Action's invoke with no arguments.
 */
package com.belvovio.comparison.internal.concurrency;

class ManagedThread$8 implements Runnable {
	Action action;

	@Override
	public void run() {
		this.action.invoke();
	}
}
