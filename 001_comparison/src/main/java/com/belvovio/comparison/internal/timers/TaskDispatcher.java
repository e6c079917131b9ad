/*
 * Singleton that runs WorkItems either on a thread-pool thread or directly on the calling thread.
 */
package com.belvovio.comparison.internal.timers;

import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.threading.MarkerE;
import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.threading.ThreadPool;

public class TaskDispatcher {

    private static TaskDispatcher INSTANCE = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the task executes later on a pool thread, so its exceptions do not reach
     * this caller.
     */
    public void invokeAsync(WorkItem task) {
        ThreadPool.queueUserWorkItem(new MarkerE() {
            @Override
            public void invoke(Object state) {
                task.execute();
            }
        });
    }


    /**
     * Runs the task on the caller's thread, so its exceptions propagate directly.
     */
    public void invokeSync(WorkItem task) {
        task.execute();
    }
}
