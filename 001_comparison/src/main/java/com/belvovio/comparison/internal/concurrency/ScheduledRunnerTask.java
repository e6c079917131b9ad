package com.belvovio.comparison.internal.concurrency;

/**
 * 
 * @internal A scheduled runner task
 *
 */
class ScheduledRunnerTask extends Action {

	WaitHandle waitHandle;
	DeferredAction deferred;
	ScheduledRunner runner;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belvovio.comparison.internal.concurrency.Action#invoke()
	 */
	@Override
	public void invoke() {
		// Holds the handle's own monitor, which is separate from syncLock, for the whole loop.
		// Each signal clears the flag and runs the action once.
		synchronized (waitHandle) {
			// run the deferred action on every signal until it is done
			while (deferred != null && waitHandle != null && !deferred.isDone()) {
				waitHandle.waitOne();
				deferred.setFlag(false);
				deferred.run();
			}
			if (deferred != null) {
				synchronized (runner.timers) {
					runner.timers.remove(deferred);
				}
			}
		}
	}

}
