/*
 * Makes sure a completion object is signalled at most once. post forwards callbacks to it until
 * operationCompleted marks this operation done, and after that any further post or completion
 * throws InvalidOperationException2. If an instance is finalized before being completed, it
 * signals completion itself.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;
import com.belvovio.comparison.internal.core.platform.net.runtime.thread.EncodingHelper;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;

public final class AsyncOperation {
    private EncodingHelper completion;
    /**
     * Set only after completion.operationCompleted returns, so a completion that throws leaves
     * this flag false and a later call may try again.
     */
    private boolean completed;

    /**
     * Guarding on completion being non-null keeps finalization from throwing when no completion
     * object was set.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!completed && completion != null) {
            completion.operationCompleted();
        }

        super.finalize();
    }

    public void operationCompleted() {
        if (completed) {
            throw new InvalidOperationException2("This task is already completed. Multiple call to OperationCompleted is not allowed.");
        }

        completion.operationCompleted();
        completed = true;
    }

    public void post(DocumentStyles callback, Object state) {
        if (callback == null) {
            throw new ArgumentNullException2("d");
        }

        if (completed) {
            throw new InvalidOperationException2("This task is already completed. Multiple call to Post is not allowed.");
        }

        completion.post(callback, state);
    }

    /**
     * The checks run here too, so a finished operation fails before anything is posted. The
     * callback is then posted and the operation completed, in that order.
     */
    public void postOperationCompleted(DocumentStyles callback, Object state) {
        if (callback == null) {
            throw new ArgumentNullException2("d");
        }

        if (completed) {
            throw new InvalidOperationException2("This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
        }

        post(callback, state);
        operationCompleted();
    }
}
