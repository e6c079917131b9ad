/*
 * Base for trays that buffer elements drained from a Pipe and hand them out through the abstract
 * dequeue. Subclasses use the protected helpers to read the local queue, refill it through
 * tryFinish and wake either side of the pipe. Pipe.drainTo fills the queue via enqueue.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.collections.PsObjectDeque;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public abstract class InputTrayBase<T>
{
    private PsObjectDeque<T> queue;
    private Pipe<T> pipe;
    private boolean finished;

    protected final T takeElement()
    {
        return this.queue.dequeue();
    }

    protected final int elementCount()
    {
        return this.queue.size();
    }

    protected final void notifyNodes()
    {
        this.pipe.signalConsumer();
    }

    protected final void notifyEndpoints()
    {
        this.pipe.signalProducer();
    }

    public abstract KeyValuePair2<Integer, T> dequeue();

    final void enqueue(T item)
    {
        this.queue.enqueue(item);
    }

    /**
     * Records end-of-input before deciding, so a final partial batch is still drained when input
     * ends; returns false when the pipe is neither full nor finished.
     */
    protected final boolean tryFinish()
    {
        this.finished = this.pipe.isEndOfInput();
        if (this.pipe.isFull() || this.finished)
        {
            this.pipe.drainTo(this);
            return true;
        }
        return false;
    }

    protected final boolean isFinished()
    {
        return this.finished;
    }

    /**
     * A faulted pipe shows up here, letting trays stop handing out elements.
     */
    protected final boolean isAborted()
    {
        return pipe.isFaulted();
    }
}
