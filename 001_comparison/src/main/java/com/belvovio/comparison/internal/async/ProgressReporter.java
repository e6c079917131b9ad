/*
 * Gives the running job a ProgressMonitor that reads cancellation from a ThreadAbortSignal and
 * forwards progress stages and maximum-value increments to a Savable sink through
 * ProgressNotifier. It also keeps the most recent stage so that it can be queried.
 */
package com.belvovio.comparison.internal.async;

import com.belvovio.comparison.internal.core.common.imaging.internal.reporting.ProgressNotifier;
import com.belvovio.comparison.internal.core.common.imaging.internal.reporting.Savable;
import com.belvovio.comparison.internal.core.common.imaging.operations.ProgressMonitor;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;

/**
 * Progress reporter.
 */
public class ProgressReporter implements ProgressMonitor
{
    private final ThreadAbortSignal cancellationToken;

    private final Savable progressSink;

    /**
     * Volatile because indicateProgress writes it on the worker thread while getProgress may be
     * called from other threads.
     */
    private volatile ProgressStage progress;

    public ProgressReporter(ThreadAbortSignal token, Savable sink) {
        cancellationToken = token;
        progressSink = sink;
    }

    /*
     * Gets a value indicating whether the asynchronous operation is canceled.
     */
    @Override
    public final boolean isCanceled()
    {
        return cancellationToken.isAborted();
    }

    public final ProgressStage getProgress()
    {
        return progress;
    }

    @Override
    public final void indicateProgress(ProgressStage progress)
    {
        try
        {
            ProgressNotifier.notifyStage(progressSink, progress);
        }
        finally
        {
            // The stage is recorded in finally, so getProgress reflects it even when the notifier
            // throws.
            this.progress = progress;
        }
    }

    @Override
    public final void incrementProgressMaxValue(int value)
    {
        ProgressNotifier.incrementMaxValue(progressSink, value);
    }
}
