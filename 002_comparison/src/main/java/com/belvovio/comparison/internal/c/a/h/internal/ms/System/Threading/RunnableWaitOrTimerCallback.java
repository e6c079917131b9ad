package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

/**
 * Runnable that calls the WaitOrTimerCallback, if one is set, with state and the timedOut flag,
 * then sets timedOut, so later runs report true until setTimedOut clears it.
 */
class RunnableWaitOrTimerCallback implements Runnable {
	private WaitOrTimerCallback callback;
	private boolean timedOut;
	private Object state;
	private boolean completed;

	@Override
	public void run() {
		if (callback != null) {
			callback.invoke(state, timedOut);
			timedOut = true;
		}
	}

	void setTimedOut(boolean value) {
		this.timedOut = value;
	}

	public boolean getCompleted() {
		return this.completed;
	}
}
