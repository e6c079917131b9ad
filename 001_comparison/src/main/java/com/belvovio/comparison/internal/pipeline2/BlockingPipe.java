/*
 * Pipe variant whose add loop serializes producers through a ThreadGate instead of a monitor. Each
 * pass enters the gate, then does one of three things. It stores the element if the key's batch is
 * within the window or no consumer is attached. It advances the batch when the store is empty.
 * Otherwise it leaves the gate, wakes the consumer and sleeps until interrupted. Interrupts end
 * both the gate wait and the sleep, and either way the loop starts over.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.concurrency.TimeoutValues;

final class BlockingPipe<T> extends Pipe<T>
{
    private ThreadGate gate;

    @Override
    public void add(SequenceKey key, T element, String message, Object caller)
    {
        while (true)
        {
            try
            {
                // An interrupt while waiting at the gate means nothing was counted for this
                // thread, so the pass restarts without releasing.
                gate.waitAndCount();
            }
            catch (ThreadInterruptedError interruptedError)
            {
                TraceLog.log("resumed at Add() method", this);
                continue;
            }
            // Example: with capacity 4 and batch counter 2 the window is 8, so keys with batch 8
            // or lower are stored and batch 9 must wait.
            if (super.getConsumer() == null || super.isWithinLimit(key.getBatch()))
            {
                if (!StringUtils.isNullOrEmpty(message) && caller != null)
                    TraceLog.log(message, caller);
                super.put(key.getIndex(), element);
                gate.releaseCount();
                return;
            }
            // An empty store with an out-of-window key means the consumer has drained the current
            // batch, so the window grows by one capacity and the key is re-checked.
            if (super.size2() == 0)
            {
                super.incrementBatch();
                gate.releaseCount();
                continue;
            }
            // The gate is left before sleeping so other producers and trays can enter it
            // meanwhile.
            gate.releaseCount();
            if (super.getConsumer() == null)
                return;
            // Wakes the consumer node so its threads can drain the store before this producer
            // retries.
            super.signalProducer();
            try
            {
                TraceLog.log("suspended at Add() method", this);
                ManagedThread.sleepFor(TimeoutValues.INFINITE);
            }
            catch (ThreadInterruptedError interruptedError2)
            {
                TraceLog.log("resumed at Add() method", this);
            }
        }
    }
}
