/*
 * Scheduled thread pool that keeps a map of pending tasks to their contexts. When finalized, it
 * cleans up every context before clearing the map.
 */
package com.belvovio.comparison.internal.threading;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class ScheduledTaskPool extends ScheduledThreadPoolExecutor {

	/**
	 * Removal in the scheduled loop synchronizes on this map.
	 */
	HashMap<CallbackTask, ContextHolder> pendingTasks = new HashMap<CallbackTask, ContextHolder>(1000);

	public ScheduledTaskPool(int corePoolSize) {
		super(corePoolSize);
	}

	protected void finalize() {
		Iterator<ContextHolder> iter = pendingTasks.values().iterator();
		while (iter.hasNext()) {
			ContextHolder context = (ContextHolder)iter.next();
			context.cleanup();
		}
		pendingTasks.clear();

		super.finalize();
	}
}
