package com.belvovio.comparison.internal.concurrency;

/**
 * 
 * Manual Reset
 * 
 *
 */
public class ManualResetEvent extends WaitHandle {

	/**
	 * Initializes a new instance of the ManualResetEvent class with a Boolean value indicating whether 
	 * to set the initial state to signaled.
	 * 
	 * @param initialState
	 *            true to set the initial state to signaled; false to set the
	 *            initial state to non-signaled.
	 */
	public ManualResetEvent(boolean initialState, int manualResetMode) {
		// manualResetMode becomes eventResetMode: 0 auto, 1 manual.
		super();
		this.isReady = initialState;
		this.eventResetMode = manualResetMode;
	}

	/**
	 * Sets the state of the event to non-ready, which causes threads to block.
	 */
	public boolean reset() {
		synchronized (this.syncLock) {
			isReady = false;
		}
		return true;
	}

	/**
	 * Sets the state of the event to ready, which allows one or more blocked
	 * threads to proceed.
	 */
	public boolean set() {
		synchronized (this.syncLock) {
			isReady = true;
			// notifyAll wakes waitOne callers, and the latch countdown releases waitAny callers.
			syncLock.notifyAll();
			// countdown the count down latch of this wait handle
			// to release any threads waiting on this handle
			this.getCountDownLatch().countDown();
		}
		return true;
	}
}
