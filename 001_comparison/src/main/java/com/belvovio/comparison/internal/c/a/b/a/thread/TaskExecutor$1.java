/*
 * Action run for a scheduled task. Under the waitHandle monitor it repeatedly waits for a signal,
 * marks the task inactive and runs it, stopping once the task is cancelled or a field is null.
 * Afterwards it removes the task from the executor's pendingTasks while holding that map's lock.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class TaskExecutor$1 extends Action {
    WaitHandle waitHandle;
    ScheduledTask task;
    TaskExecutor executor;

    @Override
    public void invoke() {
        synchronized (waitHandle) {
            while (task != null && waitHandle != null && !task.isCancelled()) {
                // wait the notification
                waitHandle.waitOne();
                task.setActive(false);

                // run the task
                task.run();
            }

            if (task != null) {
                synchronized (executor.pendingTasks) {
                    executor.pendingTasks.remove(task);
                }
            }
        }
    }
}
