/*
 * Runnable that calls start with thread's startArgument, read at the moment run executes.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

class Thread$6 implements Runnable {
	
	ParameterizedThreadStart start;
	
	Thread thread;
	
	@Override
	public void run()
	{
		start.invoke(thread.startArgument);
	}
}
