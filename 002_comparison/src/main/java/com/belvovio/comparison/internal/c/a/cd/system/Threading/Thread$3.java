/*
 * Forwards each invoke call and its argument to the wrapped start delegate.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

class Thread$3 extends ParameterizedThreadStart {

	ParameterizedThreadStart start;

	
	@Override
	public void invoke(Object obj)
	{
		start.invoke(obj);
	}
}
