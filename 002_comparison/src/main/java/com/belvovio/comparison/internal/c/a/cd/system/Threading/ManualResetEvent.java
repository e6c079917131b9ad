package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Notifies a waiting thread that an event has occurred.
 * This thread is activated for any reason, such as when a specified event is sent,
 * system does not reset the state automatically and must be reset manually.
 * 
 */
public final class ManualResetEvent extends EventWaitHandle
{
	/**
	 * Initializes a new instance of the System.Threading.ManualResetEvent class with
	 * a Boolean value indicating whether to set the initial state to signaled.
	 * 
	 * @param initialState Whether to set the initial state to signaled.
	 */
	public ManualResetEvent(boolean initialState)
	{
		// Passes 1, the ManualReset value registered in EventResetMode, because the base
		// constructor takes the mode as a raw int.
		super(initialState, 1);
	}
}
