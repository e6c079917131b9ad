package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SynchronizationContext;

/**
 * Tracks the lifetime of an asynchronous operation. Delegates are posted
 *            through the captured SynchronizationContext, which is also notified
 *            when the operation completes. Completion may be reported only once.
 */
public final class AsyncOperation {
    private SynchronizationContext syncContext;
    private boolean completed;

    /**
     * Lets the synchronization context know that the operation is complete
     * if that was not reported before.
     */
    @Override
    protected void finalize() throws Throwable {
        // Reports completion only if nobody did, so an abandoned operation still releases its
        // context; a null context is skipped.
        if (!this.completed && this.syncContext != null) {
            this.syncContext.operationCompleted();
        }

        super.finalize();
    }

    /**
     * Notifies the synchronization context that the current operation is complete.
     * the User is only allowed to call this once, any subsequent attempts will result
     * in an exception being thrown.
     */
    public void operationCompleted() {
        // Completion may be reported once; a second call throws, whether it comes from here or
        // from postOperationCompleted.
        if (this.completed) {
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to OperationCompleted is not allowed.");
        }

        // The context is notified before the flag is set, so if it throws the operation stays open
        // and the call may be retried.
        this.syncContext.operationCompleted();
        this.completed = true;
    }

    /**
     * Executes the delegate on the thread specific to the underlying synchronization
     * context. May be called multiple times.
     * @param d Worker delegate to execute on the thread.
     * @param arg Object to pass to the worker delegate.
     */
    public void post(SendOrPostCallback d,
                            Object arg) {
        if (d == null) {
            throw new ArgumentNullException("d");
        }

        // Once completed, no further delegate can be posted.
        if (this.completed) {
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to Post is not allowed.");
        }

        this.syncContext.post(d, arg);
    }

    /**
     * Executes the delegate on the thread specific to the underlying synchronization
     * context and then marks the operation as completed. This should be called once,
     * usually when the work has been completed.
     * @param d Notification delegate to execute on the thread.
     * @param arg Object to pass to the worker delegate.
     */
    public void postOperationCompleted(SendOrPostCallback d, Object arg) {
        if (d == null) {
            throw new ArgumentNullException("d");
        }

        if (this.completed) {
            throw new InvalidOperationException(
                    "This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
        }

        // Posting must come first, because post refuses work once the operation is marked
        // completed.
        this.post(d, arg);

        // After the callback has been posted, complete the operation.
        this.operationCompleted();
    }
}
