package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.core.TimeSpan;

/**
 * Represents a wait handle that has been registered for waiting.
 * 
 */
public final class RegisteredWaitHandle
{
	private TimeSpan timeout;
	private WaitHandle waitHandle = null;
	
	public RegisteredWaitHandle()
	{
		// The timeout starts at -1 rather than zero; by default no wait handle is attached.
		this.timeout = new TimeSpan(-1L);
	}
}
