/*
 * Runs a callback with a stored state and the completed flag, then sets the flag. The scheduled
 * loop clears the flag before each run, so callbacks reached that way see false.
 */
package com.belvovio.comparison.internal.threading;

class CallbackTask implements Runnable {
	private QuantizationOptions callback;
	private Object state;
	private boolean completed;
	private boolean cancelled;

	public void run() {
		if (callback != null) {
			callback.invoke(state, completed);
			completed = true;
		}
	}

	void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
