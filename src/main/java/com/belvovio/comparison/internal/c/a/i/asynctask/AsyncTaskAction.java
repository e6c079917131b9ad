/*
 * Callback run with the task state that returns no result.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

public interface AsyncTaskAction {
    void run(IAsyncTaskState state);
}
