/*
 * Event handle whose signaled state is isReady, guarded by syncObj. set marks it ready, notifies
 * all waiters on syncObj and counts down the latch; reset only clears the flag.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

public class EventWaitHandle extends WaitHandle {
	public EventWaitHandle(boolean initialState, int eventMode) {
		this.isReady = initialState;
		this.eventResetMode = eventMode;
	}
	public boolean reset() {
		synchronized (syncObj) 
		{
	      this.isReady = false;
		}
	    return true;
	}
	public boolean set() { 
	    synchronized (syncObj) 
	    {
	      this.isReady = true;
	      syncObj.notifyAll();
	      getLatch().countDown();
	    }

	    return true;
	}
}
