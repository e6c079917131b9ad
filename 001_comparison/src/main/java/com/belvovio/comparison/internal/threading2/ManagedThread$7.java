/*
 * Runnable that passes thread's argument field, read at run time, to target.
 */
package com.belvovio.comparison.internal.threading2;

class ManagedThread$7 implements Runnable {
	ParameterizedThreadStartDelegate target;

	ManagedThread thread;

	@Override
	public void run() {
		target.invoke(thread.argument);
	}
}
