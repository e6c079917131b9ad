/*
 * Shared base for pipes that collect keyed elements from producers into a bounded store until a
 * consumer tray drains them. Admission is windowed: a key is accepted while its batch is at most
 * capacity times the batch counter, and subclasses advance the counter when the store is empty.
 * Completed, faulted and stopped are read from the flag holder. signalConsumer wakes the flag
 * holder's subscribers, while signalProducer wakes the consumer node. Errors are forwarded to the
 * owning PipelineGroup.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.engine.lang.collections.generic.KeyedItemList;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

import java.util.Iterator;

public abstract class Pipe<T>
{
    /**
     * Static, so nextKey calls on all pipes are serialized on one monitor.
     */
    private static final Object lock = new Object();
    private PipelineGroup<T> group;
    private FlagHolder<T> flags;
    private WakeableNode<T> consumer;
    private int capacity;
    private volatile int batch;
    /**
     * Last key handed out by nextKey; pre-incremented, so the first key is 1 and each later key is
     * one higher.
     */
    private volatile int counter;
    private KeyedItemList<Integer, T> items;

    protected final int getCapacity()
    {
        return this.capacity;
    }

    final WakeableNode<T> getConsumer()
    {
        return this.consumer;
    }

    /**
     * An interrupt while acquiring the lock retries the call, so a key is always returned.
     */
    public final SequenceKey nextKey()
    {
        while (true)
        {
            try
            {
                synchronized (lock)
                {
                    return new SequenceKey(++this.counter);
                }
            }
            catch (ThreadInterruptedError interruptedError)
            {
                continue;
            }
        }
    }

    protected final void put(int key, T value)
    {
        items.addItem(key, value);
    }

    protected final int size2()
    {
        return items.size();
    }

    final boolean isFull()
    {
        return items.size() >= capacity;
    }

    /**
     * Example: capacity 10 and batch counter 3 admit keys whose batch is at most 30.
     */
    protected final boolean isWithinLimit(int key)
    {
        return key <= capacity * this.batch;
    }

    protected final void incrementBatch()
    {
        ++this.batch;
    }

    public abstract void add(SequenceKey key, T element, String message, Object caller);

    /**
     * Copies every stored value into the tray's queue and then clears the store, so the next batch
     * starts from an empty store, which lets the add loops advance the window.
     */
    final void drainTo(InputTrayBase<T> tray)
    {
        TraceLog.log(StringUtils.concat(new String[] { "consumed ", NumberParser.toString(items.getValues().size()), " elements" }), tray);
        final Iterator<T> iterator = items.getValues().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Object obj = iterator.next();
                tray.enqueue((T)obj);
            }
        }
        finally
        {
            if (TypeUtils.isAssignable(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        items.clear();
    }

    public final void fail(Throwable error)
    {
        group.fail(error);
    }

    final void signalConsumer()
    {
        flags.wake();
    }

    final void signalProducer()
    {
        // A pipe with no consumer node has nobody to wake, so the call does nothing.
        if (consumer != null)
            consumer.wake();
    }

    final boolean isEndOfInput()
    {
        return flags.isCompleted();
    }

    public final boolean isFaulted()
    {
        return flags.isFaulted();
    }

    public final boolean isStopped()
    {
        return flags.isStopped();
    }

    /**
     * Marks the pipe stopped, then wakes the flag holder's subscribed threads so blocked ones
     * re-check the flags.
     */
    public final void close()
    {
        flags.setStopped(true);
        signalConsumer();
    }
}
