package com.belvovio.comparison.internal.c.a.i.asynctask;

/**
 * Callback to report progress
 */
public interface ProgressCallback {
    /**
     * Callback to report progress.
     * @param fraction progress of the operation
     */
    void progress(int fraction);
}
