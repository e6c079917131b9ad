package com.belvovio.comparison.internal.c.a.i.asynctask;

import com.belvovio.comparison.internal.c.a.i.progressmanagement.EventType;

/**
 * Cancellation is only a flag for the task body to poll; nothing in this interface stops a running
 * task.
 */
public interface IAsyncTaskState {
    /**
     * @return Indicates whether task cancellation has been requested
     */
    boolean isCanceled();

    /**
     * Indicate task progress to progress management subsystem
     *
     * @param type progress event type
     */
    void indicateProgress(EventType type);

    /**
     * Increments progress max value
     *
     * @param maxIncrement value to be added to current progress max value
     */
    void incrementProgressMaxValue(int maxIncrement);
}
