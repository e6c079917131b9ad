/*
 * Forwards a no-argument start call to the ThreadStartDelegate stored in target.
 */
package com.belvovio.comparison.internal.threading2;

class ManagedThread$2 extends ThreadStartDelegate {
	ThreadStartDelegate target;

	@Override
	public void invoke() {
		target.invoke();
	}
}
