/*
 * Runs a wrapped TestDelegate synchronously from beginInvoke and prints the stack trace of any
 * exception instead of rethrowing it.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import com.belvovio.comparison.internal.c.a.ms.core.System.Remoting.DelegatingProxy;

class TestDelegateProxy extends DelegatingProxy {

	TestDelegate delegate;

	@Override
	public void beginInvoke() {
		try {
			this.delegate.invoke();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
