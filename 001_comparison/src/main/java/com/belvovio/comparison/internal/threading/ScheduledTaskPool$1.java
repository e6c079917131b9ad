/*
 * Action that, while holding the handle's monitor, runs the task after each signal until the task
 * is cancelled, then removes it from the pool's pending map.
 */
package com.belvovio.comparison.internal.threading;

class ScheduledTaskPool$1 extends Action {
    WaitHandle waitHandle;
	ScheduledTaskPool pool;
	CallbackTask task;

	public void invoke() {
		synchronized(waitHandle) {
			while (task != null && waitHandle != null && !task.isCancelled())
			{
				waitHandle.waitOne();

				task.setCompleted(false);
				task.run();
			}

			if (task != null) {
				synchronized (pool.pendingTasks) {
					pool.pendingTasks.remove(task);
				}
			}
		}
	}
}
