/*
 * Callback that receives the task, a manual-completion flag and any error.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

public interface CompleteCallback {
    void run(IAsyncTask task, boolean manualCompletion, Throwable error);
}
