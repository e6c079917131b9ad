/*
 * Input tray whose dequeue hands out elements with increasing sequence keys and, when empty, tries
 * to refill itself from the upstream pipe while holding a ThreadGate. A locked fast path returns a
 * queued element, or the end marker (-1, null) once input is finished. Otherwise the thread enters
 * the gate, re-checks the queue and calls tryFinish to drain the pipe when it is full or input has
 * ended. If nothing was drained, it wakes the pipe's flag subscribers through notifyNodes and
 * sleeps until interrupted.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.concurrency.TimeoutValues;

final class BlockingTray<T> extends InputTrayBase<T>
{
    private ThreadGate gate;
    private Object lock;
    /**
     * Pre-incremented on each hand-out, so the first element gets key 1.
     */
    private volatile int sequence;

    @Override
    public KeyValuePair2<Integer, T> dequeue()
    {
        while (true)
        {
            try
            {
                synchronized (this.lock)
                {
                    if (elementCount() > 0)
                        return new KeyValuePair2<Integer, T>(++sequence, this.takeElement());
                    if (isFinished())
                        return new KeyValuePair2<Integer, T>(-1, null);
                }
            }
            catch (ThreadInterruptedError interruptedError)
            {
                TraceLog.log("resumed at Dequeue() method", this);
                continue;
            }
            try
            {
                gate.waitAndCount();
            }
            catch (ThreadInterruptedError interruptedError)
            {
                TraceLog.log("resumed at Dequeue() method", this);
                continue;
            }
            // Another thread may have refilled the queue while this one waited at the gate, so
            // return to the locked fast path.
            if (elementCount() > 0)
            {
                gate.releaseCount();
                continue;
            }
            // After a drain the queue holds the pipe's elements or the finished flag is set, so
            // the next pass returns an element or the end marker.
            if (tryFinish())
            {
                gate.releaseCount();
                notifyNodes();
                continue;
            }
            // Nothing to drain yet: leave the gate first, then wake the pipe's flag subscribers so
            // producers can keep filling.
            gate.releaseCount();
            notifyNodes();
            TraceLog.log("suspended at Dequeue() method", this);
            try
            {
                ManagedThread.sleepFor(TimeoutValues.INFINITE);
            }
            catch (ThreadInterruptedError interruptedError)
            {
                TraceLog.log("resumed at Dequeue() method", this);
            }
        }
    }
}
