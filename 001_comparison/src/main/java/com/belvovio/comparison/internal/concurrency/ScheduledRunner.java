package com.belvovio.comparison.internal.concurrency;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 
 * @internal A runner to queue limited number of deferred actions.
 *
 */
class ScheduledRunner extends ScheduledThreadPoolExecutor {
	/**
	 * Maps each deferred action to its thread. ScheduledRunnerTask removes the entry when its loop
	 * ends.
	 */
	HashMap<DeferredAction, ManagedThread> timers = new HashMap<DeferredAction, ManagedThread>(1000);

	/**
	 * Creates new instance of ScheduledRunner
	 * 
	 * @param size
	 */
	public ScheduledRunner(int size) {
		super(size);
	}

	/**
	 * Cleans up instance and the threads associated with deferred actions
	 */
	@Override
	protected void finalize() {
		// Interrupts every thread still registered before the map is cleared.
		for(ManagedThread thread : timers.values()) {
			thread.interruptThread();
		}
		
		timers.clear();

		super.finalize();
	}
}
