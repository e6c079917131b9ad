/*
 * Runnable that calls the no-argument delegate in target when run.
 */
package com.belvovio.comparison.internal.threading2;

class ManagedThread$8 implements Runnable {
	ThreadStartDelegate target;

	@Override
	public void run() {
		target.invoke();
	}
}
