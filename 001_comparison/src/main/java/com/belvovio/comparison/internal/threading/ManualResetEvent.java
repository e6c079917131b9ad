package com.belvovio.comparison.internal.threading;

public class ManualResetEvent extends WaitHandle {
    /**
     * Reset mode 0 makes each completed wait clear the signal. Any other value keeps it set until
     * reset() is called.
     */
    public ManualResetEvent(boolean initialState, int eventResetMode)
	{
        isReady = initialState;
        this.eventResetMode = eventResetMode;
    }

    /// <summary>
    /// Sets the state of the event to non-signaled, causing threads to block.
    /// </summary>
    /// <returns>true if the operation succeeds; otherwise, false. </returns>
    public boolean reset()
	{
		synchronized (syncRoot)
		{
            isReady = false;
		}

		return true;
    }

    /// <summary>
    /// Sets the state of the event to signaled, allowing one or more threads waiting on the event to proceed.
    /// </summary>
    /// <returns>true if the operation succeeds; otherwise, false. </returns>
    public boolean set() {
        // notifyAll wakes every waitOne caller. Counting down the latch lets waitAll see the
        // signal too.
        synchronized (syncRoot)
		{
            isReady = true;
            syncRoot.notifyAll();
            getLatch().countDown();            
		}

		return true;
    }
}
