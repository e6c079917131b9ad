/*
 * Pipe whose add is serialized by a per-instance monitor and which blocks the producer that fills
 * the store. Each pass returns at once if the pipe is faulted. An in-window element is stored, and
 * when the store reaches capacity the producer wakes the consumer and sleeps. An out-of-window key
 * advances the batch when the store is empty, or otherwise sleeps until interrupted.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.concurrency.TimeoutValues;

public final class SyncPipe<T> extends Pipe<T>
{
    private Object lock2 = new Object();

    @Override
    public void add(SequenceKey key, T element, String message, Object caller)
    {
        while (true)
        {
            if (isFaulted())
            {
                TraceLog.log("abnormally terminated at Add() method", this);
                return;
            }
            try
            {
                synchronized (this.lock2)
                {
                    // No consumer means no one drains, so elements are stored regardless of the
                    // window.
                    if (this.getConsumer() == null || this.isWithinLimit(key.getBatch()))
                    {
                        if (!StringUtils.isNullOrEmpty(message) && caller != null)
                            TraceLog.log(message, caller);
                        this.put(key.getIndex(), element);
                        // Example: with capacity 4, storing a third element returns at once; the
                        // fourth makes size 4, so the producer wakes the consumer and waits.
                        if (this.getConsumer() == null || this.size2() < this.getCapacity())
                            return;
                        super.signalProducer();
                        try
                        {
                            TraceLog.log("suspended at Add() method when filled up the pipe", this);
                            // This sleep is inside the monitor, so other producers on this pipe
                            // stay blocked until this one resumes.
                            ManagedThread.sleepFor(TimeoutValues.INFINITE);
                        }
                        catch (ThreadInterruptedError interruptedError2)
                        {
                            TraceLog.log("resumed at Add() method", this);
                            // The element was stored before sleeping, so an interrupt completes
                            // the add.
                            return;
                        }
                    }
                    // Reached when the key is out of window, or when the full-pipe sleep ended
                    // without an interrupt.
                    if (this.size2() == 0)
                    {
                        TraceLog.log("incremented batch number", this);
                        super.incrementBatch();
                        continue;
                    }
                }
                // Out of window with a non-empty store: wait outside the monitor for a drain, then
                // retry.
                TraceLog.log("suspended at Add() method", this);
                ManagedThread.sleepFor(TimeoutValues.INFINITE);
            }
            catch (ThreadInterruptedError interruptedError)
            {
                TraceLog.log("resumed at Add() method", this);
            }
        }
    }
}
