package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

/**
 * Executes an operation on a separate thread.
 */
public class BackgroundWorker {
    /**
     * Indicates whether the application has requested cancellation
     * of a background operation.
     */
    private boolean cancellationPending;

    /**
     * Gets a value indicating whether the application has requested cancellation
     * of a background operation.
     * @return true if the application has requested cancellation; otherwise
     * false. The default is false.
     */

    public boolean getCancellationPending() {
        // Reset to false once workerCompleted has handed the completion callback to the operation.
        return cancellationPending;
    }

    // Fields
    private AsyncOperation asyncOperation;

    private boolean supportsCancellation = false;
    private boolean reportsProgress = false;
    private boolean completed = false;

    /**
     * Invokes the handlers of the DoWork event.
     */
    private DoWorkEventHandler doWorkHandler;
    /**
     * The initializer points doWorkHandler at a dispatcher, so onDoWork always finds it set after
     * construction. Handlers run in invocation-list order, and an exception stops the rest.
     */
    public final Event<DoWorkEventHandler> DoWork = new Event<DoWorkEventHandler>() {
        {
            doWorkHandler = new DoWorkEventHandler() {
                @Override
                public void invoke(Object sender, DoWorkEventArgs e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DoWorkEventHandler handler = (DoWorkEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * Invokes the handlers of the ProgressChanged event.
     */
    private ProgressChangedEventHandler progressChangedHandler;
    /**
     * Same pattern as DoWork: progressChangedHandler is set when this event is built and calls
     * every registered handler in list order.
     */
    public final Event<ProgressChangedEventHandler> ProgressChanged = new Event<ProgressChangedEventHandler>() {
        {
            progressChangedHandler = new ProgressChangedEventHandler() {
                @Override
                public void invoke(Object sender, ProgressChangedEventArgs e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        ProgressChangedEventHandler handler = (ProgressChangedEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * Invokes the handlers of the RunWorkerCompleted event, raised when the
     * background operation has completed, has been cancelled, or has raised an exception.
     */
    private RunWorkerCompletedEventHandler runWorkerCompletedHandler;
    /**
     * Same pattern as DoWork: runWorkerCompletedHandler is set when this event is built and calls
     * every registered handler in list order.
     */
    public final Event<RunWorkerCompletedEventHandler> RunWorkerCompleted = new Event<RunWorkerCompletedEventHandler>() {
        {
            runWorkerCompletedHandler = new RunWorkerCompletedEventHandler() {
                @Override
                public void invoke(Object sender, RunWorkerCompletedEventArgs e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        RunWorkerCompletedEventHandler handler = (RunWorkerCompletedEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }
    };

    /**
     * Delegate that wraps the method doing the work.
     */
    abstract static class ProcessWorkerEventHandler extends MulticastDelegate {
        /**
         * Receives the user argument, the owning operation and the callback that takes the
         * completion state.
         */
        public abstract void processWork(Object arg, AsyncOperation async, SendOrPostCallback userCompleted);
    }

    // Methods

    /**
     * Raises DoWork and passes the completion arguments together with the
     * operation to the completed callback. An exception thrown by the handlers
     * is reported as the error of the completion arguments.
     *
     * @param argument User specified argument.
     * @param async The operation the work belongs to.
     * @param completed Callback that receives the completion arguments and the operation.
     */
    final void runWorker(Object argument,
                         AsyncOperation async,
                         SendOrPostCallback completed) {
        Exception error = null;
        DoWorkEventArgs doWorkArgs = new DoWorkEventArgs(argument);

        try {
            // A handler exception is caught here and reported as the completion error instead of
            // escaping to the caller.
            this.onDoWork(doWorkArgs);
        } catch (Exception e) {
            error = e;
            // An error always clears cancel, so the completion never reports both an error and a
            // cancellation.
            doWorkArgs.setCancel(false);
        }

        // Slot 0 holds the completion arguments and slot 1 the operation; workerCompleted reads
        // them in this order.
        Object[] args = new Object[2];
        args[0] = new RunWorkerCompletedEventArgs(doWorkArgs.getResult(),
                error, doWorkArgs.getCancel());
        args[1] = async;
        completed.invoke(args);
    }

    final void workerCompleted(Object state) {
        Object[] args = Operators.cast(state, Object[].class);
        final RunWorkerCompletedEventArgs e = Operators.as(args[0],
                RunWorkerCompletedEventArgs.class);
        AsyncOperation async = Operators.as(args[1], AsyncOperation.class);

        // The callback clears the current operation, marks the worker completed and then raises
        // RunWorkerCompleted with the posted arguments.
        async.postOperationCompleted(new SendOrPostCallback() {
            @Override
            public void invoke(Object state) {
                BackgroundWorker.this.asyncOperation = null;
                BackgroundWorker.this.completed = true;
                BackgroundWorker.this.onRunWorkerCompleted(Operators.as(state, RunWorkerCompletedEventArgs.class));
            }
        }, e);
        // This runs on the calling thread after postOperationCompleted returns, not inside the
        // posted callback.
        cancellationPending = false;
    }

    /**
     * Raises the DoWork event.
     * @param e A DoWorkEventArgs that contains the event data.
     */
    protected void onDoWork(DoWorkEventArgs e) {
        if (doWorkHandler != null) {
            doWorkHandler.invoke(this, e);
        }
    }

    /**
     * Raises the ProgressChanged event.
     * @param e A ProgressChangedEventArgs that contains the event data.
     */
    protected void onProgressChanged(ProgressChangedEventArgs e) {
        if (progressChangedHandler != null) {
            progressChangedHandler.invoke(this, e);
        }
    }

    /**
     * Raises the RunWorkerCompleted event.
     * @param e A RunWorkerCompletedEventArgs that contains the event data.
     */
    protected void onRunWorkerCompleted(RunWorkerCompletedEventArgs e) {
        if (runWorkerCompletedHandler != null) {
            runWorkerCompletedHandler.invoke(this, e);
        }
    }
}
