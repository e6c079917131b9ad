/*
 * ScheduledThreadPoolExecutor that also maps pending tasks to their ThreadScope. TaskExecutor$1
 * removes entries from this shared map as tasks finish. On finalization each remaining scope is
 * released before the map is cleared.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class TaskExecutor extends ScheduledThreadPoolExecutor {
    HashMap<ScheduledTask, ThreadScope> pendingTasks;

    public TaskExecutor(int poolSize) {
        super(poolSize);

        this.pendingTasks = new HashMap<ScheduledTask, ThreadScope>(1000);
    }

    @Override
    protected void finalize() {
        for (ThreadScope scope :
                pendingTasks.values()) {
            scope.release();
        }
        pendingTasks.clear();

        super.finalize();
    }
}
