package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Represents a thread synchronization event.
 * 
 */
public class EventWaitHandle extends WaitHandle
{
	/**
	 * mode is a raw EventResetMode value: 0 is AutoReset and 1 is ManualReset.
	 */
	public EventWaitHandle(boolean initialState, int mode) {
		this.isReady = initialState;
		this.eventResetMode = mode;
	}
	
	
	/**
	 * Resets an event to a non signaled state.
	 * 
	 * @return Returns true if the EventWaitHandle was reset successfully, otherwise false is returned.
	 */
	public boolean reset() {
		synchronized (syncObj) {
			isReady = false;
		}
		return true;
	}

	/**
	 * Sets a thread event to a signaled state.
	 * 
	 * @return Returns true if the EventWaitHandle was set successfully, otherwise false is returned.
	 */
	public boolean set() {
		synchronized (syncObj) {
			this.isReady = true;
			// notifyAll wakes every waiter; the SignalEvent in Monitor overrides set to wake just
			// one.
			syncObj.notifyAll();
			
			getCountDownLatch().countDown();
		}
		return true;
	}
}
