/*
 * Runs a subclass-supplied job once on a dedicated worker thread and reports how it ended.
 * runAsync checks the state flags, marks the operation running and starts a worker, which hands a
 * ProgressReporter built over a fresh abort signal to execute. When execute returns or throws,
 * finish records the canceled and error outcome and signals the wait handle. It then sends a
 * CompletionArgs snapshot to the complete callback, either posted through the sync context or
 * invoked directly. cancel only raises the abort signal, while abort interrupts the worker and
 * finishes the operation at once.
 */
package com.belvovio.comparison.internal.async;

import com.belvovio.comparison.internal.imaging2.ProgressEventHandler;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.core.common.imaging.internal.annotations.PropertyMarker;
import com.belvovio.comparison.internal.core.common.imaging.internal.reporting.Disposable;
import com.belvovio.comparison.internal.core.common.imaging.internal.reporting.ProgressNotifier;
import com.belvovio.comparison.internal.core.common.imaging.internal.reporting.Savable;
import com.belvovio.comparison.internal.core.common.imaging.internal.sync.SyncContext;
import com.belvovio.comparison.internal.core.common.imaging.internal.sync.SyncContexts;
import com.belvovio.comparison.internal.core.common.imaging.operations.AsyncExecutable;
import com.belvovio.comparison.internal.core.common.imaging.operations.CompleteCallback;
import com.belvovio.comparison.internal.core.common.imaging.operations.OperationException;
import com.belvovio.comparison.internal.core.common.imaging.operations.ProgressMonitor;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressTracker;
import com.belvovio.comparison.internal.core.common.imaging.runtime.threading.ManualResetEvent;
import com.belvovio.comparison.internal.core.common.imaging.runtime.threading.StateCallback;
import com.belvovio.comparison.internal.threading2.ThreadInterruptedWrapper;
import com.belvovio.comparison.internal.core.common.imaging.runtime.threading.WaitHandle;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;

/**
 * Asynchronous operation.
 */
public abstract class AsyncOperation extends ResourceOwner implements AsyncExecutable, Disposable, Savable
{
    /**
     * Carries the outcome captured in finish through the sync context's post, so the callback gets
     * the values as they were at completion.
     */
    private static class CompletionArgs
    {
        private boolean canceled;

        private Throwable error;

        public final boolean isCanceled()
        {
            return canceled;
        }

        public final void setCanceled(boolean canceled1)
        {
            canceled = canceled1;
        }

        public final Throwable getError()
        {
            return error;
        }

        public final void setError(Throwable error1)
        {
            error = error1;
        }
    }

    /**
     * Starts unsignaled and is set by finish. It also serves as the lock that lets only one finish
     * call complete the operation.
     */
    private final ManualResetEvent waitHandle = new ManualResetEvent(false);

    /**
     * Single dispatcher handed to the sync context, so posted completions reach invokeCallback on
     * whatever thread the context chooses.
     */
    private final StateCallback completionDispatcher = new StateCallback()
    {
        @Override
        public void invoke(Object obj)
        {
            invokeCallback(obj);
        }
    };

    private boolean running;

    private boolean completed;

    /**
     * Package-visible so runOperation can combine it with the reporter's own cancel state.
     */
    boolean canceled;

    private Throwable error;

    /**
     * Replaced with a new signal on every start. cancel() raises it, and the reporter reads it
     * back through isCanceled.
     */
    ThreadAbortSignal cancelSource;

    /**
     * Set on the worker thread when the job starts and cleared to null in finish.
     */
    ProgressMonitor reporter;

    private SyncContext syncContext;

    private CompleteCallback completeCallback;

    private Thread worker;

    private ProgressEventHandler progressHandler;

    private ProgressTracker progressInfo;

    @Override
    public final ProgressEventHandler getIProgressEventHandler() {
        // progressInfo exists only after runAsync has been called with a progress handler already
        // set.
        if (progressInfo == null) {
            return null;
        }
        return progressInfo.getHandler();
    }

    @Override
    @PropertyMarker
    public final ProgressTracker getProgressEventHandlerInfo() {
        return progressInfo;
    }

    /**
     * Initializes a new instance of the AsyncOperation class.
     */
    protected AsyncOperation()
    {
    }

    /**
     * Gets a value indicating whether the instance completed execution.
     *
     * @return {@code true} if the instance completed execution; otherwise, {@code false}.
     */
    @Override
    public final boolean isCompleted()
    {
        return completed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final WaitHandle getAsyncWaitHandle()
    {
        // Outside a run this returns a fresh, already-signaled event, so a wait before start or
        // after finish returns at once instead of blocking.
        return running ? waitHandle : new ManualResetEvent(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getAsyncState()
    {
        return null;
    }

    public boolean getCompletedSynchronously()
    {
        return false;
    }

    @Override
    public final Object getResult()
    {
        // The checks run in a fixed order, so a canceled run that also has an error reports the
        // cancellation. computeResult is reached only after a clean, finished run.
        if (running)
        {
            throw new OperationException("Asynchronous operation is in progress.");
        }
        if (!completed)
        {
            throw new OperationException("Asynchronous operation has not been started.");
        }
        if (canceled)
        {
            throw new OperationException("Asynchronous operation was cancelled.");
        }
        if (isFaulted())
        {
            throw new OperationException("Asynchronous operation was faulted.");
        }
        return computeResult();
    }

    protected abstract Object computeResult();

    public final ProgressEventHandler getProgressEventHandler()
    {
        return progressHandler;
    }

    public final void setProgressEventHandler(ProgressEventHandler progressHandler)
    {
        this.progressHandler = progressHandler;
    }

    /**
     * Gets a value indicating whether the asynchronous operation is canceled.
     *
     * @return {@code true} if the asynchronous operation is canceled; otherwise, {@code false}.
     */
    public final boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Gets a value indicating whether the asynchronous operation is faulted.
     *
     * @return {@code true} if the asynchronous operation is faulted; otherwise, {@code false}.
     */
    public final boolean isFaulted()
    {
        return error != null;
    }

    /**
     * Gets the error.
     *
     * @return Error.
     */
    public final Throwable getError()
    {
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isBusy()
    {
        return running;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void runAsync()
    {
        // Uses priority 2, just above Thread.MIN_PRIORITY. Thread.setPriority rejects values
        // outside 1 to 10.
        runAsync(2);
    }

    public final void runAsync(int priority)
    {

        // The tracker setup and the Initialization notice happen before the state checks, so they
        // also take place on a call that then throws.
        if (progressHandler != null)
        {
            progressInfo = ProgressTracker.create(3);
            progressInfo.addHandler(progressHandler);
        }
        ProgressNotifier.notifyStage(this, ProgressStage.Initialization);

        if (running)
        {
            throw new OperationException("Asynchronous operation is in progress.");
        }

        // The canceled check comes before the completed check, so a finished run that was canceled
        // reports that a restart is impossible.
        if (canceled)
        {
            throw new OperationException("Asynchronous operation was canceled. Restart is impossible");
        }

        if (completed)
        {
            throw new OperationException("Asynchronous operation already completed.");
        }

        // running is set before the worker starts, so isBusy and getResult see the run even before
        // the new thread is scheduled.
        running = true;
        error = null;
        startWorker(priority);
    }

    /**
     * Cancels the execution of operation.
     */
    public final void cancel()
    {
        if (!running)
        {
            return;
        }

        // Only asks the job to stop. The operation ends when execute returns and runOperation
        // reads the signal through the reporter.
        cancelSource.abort();
    }

    /**
     * Aborts the execution of operation.
     */
    public final void abort()
    {
        if (!running)
        {
            return;
        }

        // Completes on the calling thread with canceled set, without waiting for the worker to
        // exit.
        worker.interrupt();
        finish(true, new OperationException("Operation was aborted."));
    }

    /**
     * Sets the complete callback.
     *
     * @param callback the callback.
     */
    public final void setCompleteCallback(CompleteCallback callback)
    {
        completeCallback = callback;
    }

    /**
     * Performs the operation.
     *
     * @param handler Progress event handler.
     */
    protected abstract void execute(ProgressMonitor handler);

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources()
    {
        // Kill worker thread
        if (worker != null && worker.isAlive())
        {
            // Interrupting only asks the thread to stop. It does not wait for the thread to end.
            worker.interrupt();
        }

        super.releaseManagedResources();
    }

    private void startWorker(int priority)
    {
        // A fresh signal per run, so an abort raised during an earlier run is not seen by this
        // one.
        cancelSource = new ThreadAbortSignal();
        // Clears the signal from any previous use, so threads waiting on the handle block until
        // finish sets it again.
        waitHandle.reset();
        syncContext = SyncContexts.create((Object) null);

        worker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runOperation();
            }
        });

        worker.setPriority(priority);
        worker.start();

        // Gives the new worker a chance to be scheduled before the caller goes on.
        Thread.yield();
    }

    final void finish(boolean canceled, Throwable error) {
        // Only the first call completes the operation; a later call from the worker after abort() is ignored.
        synchronized (waitHandle)
        {
            if (completed) return;
            completed = true;
        }
        // The state is written before waitHandle.set, so a thread woken by the handle sees
        // completed, canceled and error already in place.
        running = false;
        completed = true;
        this.canceled = canceled;
        this.error = error;
        reporter = null;
        waitHandle.set();
        ProgressNotifier.notifyStage(this, ProgressStage.Finalization);

        // Without a callback, finish returns here, and the abort signal reset below is skipped
        // too.
        if (completeCallback == null) return;

        CompletionArgs args = new CompletionArgs();
        args.setCanceled(canceled);
        args.setError(error);

        // With a sync context the callback runs wherever that context dispatches posts. Otherwise
        // it runs on the thread that called finish, which is either the worker or the thread that
        // called abort.
        if (syncContext != null)
        {
            syncContext.post(completionDispatcher, args);
        }
        else
        {
            completionDispatcher.invoke(args);
        }

        ThreadAbortSignal.setCurrent(null);
    }

    private void runOperation()
    {

        reporter = new ProgressReporter(cancelSource, this);

        Throwable error = null;
        ProgressNotifier.notifyStage(this, ProgressStage.Processing);
        try
        {
            execute(reporter);
        }
        catch (ThreadInterruptedWrapper e)
        {
            // The interrupt wrapper becomes an OperationException with the same message. Any other
            // throwable is stored unchanged as the error.
            error = new OperationException(e.getMessage());
        }
        catch (Throwable e)
        {
            error = e;
        }
        // The run counts as canceled if either the field or the abort signal behind the reporter
        // is set, even when execute returned normally.
        finish(canceled || reporter.isCanceled(), error);
    }


    private void invokeCallback(Object obj)
    {
        CompletionArgs args = (CompletionArgs) obj;
        // Reads the callback at dispatch time, not when the completion was posted. If the callback
        // was cleared in between, nothing runs.
        CompleteCallback callback = completeCallback;
        if (callback != null)
        {
            callback.onComplete(this, args.isCanceled(), args.getError());
        }
    }

}
