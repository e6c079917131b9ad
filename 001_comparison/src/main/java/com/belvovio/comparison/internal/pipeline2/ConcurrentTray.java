/*
 * Input tray that lets several consumer threads dequeue under one monitor while tracking which
 * threads are actively consuming. Each pass returns the end marker (-1, null) if the pipe is
 * faulted or input is finished. Otherwise it hands out the next queued element with an increasing
 * sequence key, or tries to refill from the pipe. When no refill is possible the thread drops out
 * of the consumer list. The last thread to drop out wakes the pipe's flag subscribers, and then
 * the thread sleeps until interrupted.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.concurrency.TimeoutValues;

public final class ConcurrentTray<T> extends InputTrayBase<T>
{
    private Object lock;
    private volatile int sequence;
    /**
     * Thread ids of threads that took an element since they last found the tray empty; an id is
     * added at most once.
     */
    private ItemList<Long> consumers;

    @Override
    public KeyValuePair2<Integer, T> dequeue()
    {
        long currentThreadId = ManagedThread.current().getId();
        while (true)
        {
            // Checked before the lock so a faulted pipe releases every consumer even when elements
            // remain queued.
            if (isAborted())
            {
                TraceLog.log("abnormally terminated at Dequeue() method", this);
                return new KeyValuePair2<Integer, T>(-1, null);
            }
            try
            {
                synchronized (this.lock)
                {
                    if (this.elementCount() > 0)
                    {
                        if (!this.consumers.containsItem(currentThreadId))
                            this.consumers.addItem(currentThreadId);
                        return new KeyValuePair2<Integer, T>(++this.sequence, this.takeElement());
                    }
                    if (this.isFinished())
                        return new KeyValuePair2<Integer, T>(-1, null);
                    // The drain moved elements into the queue or marked input finished; waking the
                    // consumer node and looping lets this thread take one of them or return the
                    // end marker.
                    if (this.tryFinish())
                    {
                        this.notifyEndpoints();
                        continue;
                    }
                    else
                    {
                        if (this.isFinished())
                            return new KeyValuePair2<Integer, T>(-1, null);
                        // Only the removal that empties the list notifies: with three active
                        // consumers, the pipe's flag subscribers are woken once, by the third to
                        // find the tray empty.
                        if (this.consumers.containsItem(currentThreadId) && this.consumers.removeItem(currentThreadId) && consumers.size() == 0)
                            this.notifyNodes();
                    }
                }
                TraceLog.log("suspended at Dequeue() method", this);
                // The sleep is outside the monitor so other consumers can keep dequeuing; an
                // interrupt resumes the loop.
                ManagedThread.sleepFor(TimeoutValues.INFINITE);
            }
            catch (ThreadInterruptedError ex)
            {
                TraceLog.log("resumed at Dequeue() method", this);
                continue;
            }
        }
    }
}
