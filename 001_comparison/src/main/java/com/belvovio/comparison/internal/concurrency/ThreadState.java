package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.system.TimeSpan;

/**
 * 
 * Holds a timeout and a wait handle.
 *
 */
public final class ThreadState {
	/**
	 * The timeout
	 */
	private TimeSpan timeout;

	private WaitHandle waitHandle = null;

	public ThreadState() {
		// -1 means no time-out, as with TimeoutValues.INFINITE.
		this.timeout = new TimeSpan(-1L);
	}
}
