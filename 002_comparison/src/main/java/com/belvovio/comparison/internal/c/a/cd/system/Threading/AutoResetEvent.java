package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Notifies a waiting thread that an event has occurred.
 * When this thread is activated for any reason, such as when a specified event is
 * sent, the system auto-resets the state to false.
 * 
 */
public final class AutoResetEvent extends EventWaitHandle
{
	/**
	 * Initializes a new instance of the System.Threading.AutoResetEvent class with a
	 * Boolean value indicating whether to set the initial state to signaled.
	 * 
	 */
	public AutoResetEvent(boolean initialState)
	{
		// Passes 0, the AutoReset value registered in EventResetMode; the base constructor takes
		// the mode as a plain int.
		super(initialState, 0);
	}
}
