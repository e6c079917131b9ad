/*
 * Reentrant gate built on a RecursiveWaitHandle that counts how many times each thread has
 * entered, so that releaseCount lets a thread out fully in one call. waitAndCount and releaseCount
 * are meant to be called from the same thread. A releaseCount from a thread with no recorded
 * entries releases the handle once.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.RecursiveWaitHandle;

class ThreadGate
{
    private RecursiveWaitHandle signal;
    // number of times each thread has entered the gate
    private Dictionary2<Long, Integer> counts;

    ThreadGate()
    {
        this.signal = new RecursiveWaitHandle();
        this.counts = new Dictionary2<Long, Integer>();
    }

    final boolean waitAndCount()
    {
        // The wait result is returned unchanged, and the entry is counted whether or not the wait
        // reported success.
        boolean waitOne = this.signal.waitOne();
        if (counts.containsKey(ManagedThread.current().getId()))
        {
            counts.set_Item(ManagedThread.current().getId(), counts.get_Item(ManagedThread.current().getId()) + 1);
        }
        else
        {
            counts.set_Item(ManagedThread.current().getId(), 1);
        }
        return waitOne;
    }

    final void releaseCount()
    {
        if (!this.counts.containsKey(ManagedThread.current().getId()))
        {
            this.signal.release();
            return;
        }
        // Example: a thread that entered three times releases the handle three times, then its
        // entry is removed.
        for (int count = this.counts.get_Item(ManagedThread.current().getId()); count > 0; --count)
        {
            this.signal.release();
        }
        this.counts.removeItemByKey(ManagedThread.current().getId());
    }
}
