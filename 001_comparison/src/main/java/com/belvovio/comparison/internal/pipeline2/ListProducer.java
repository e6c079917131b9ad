/*
 * Feeds the items of a source collection into a pipe, one element per position. Several threads
 * may run finish at once because positions are claimed under a lock. Each claimed position becomes
 * a SequenceKey whose batch and index both equal the position. The loop ends when the source is
 * exhausted or the pipe is stopped or faulted. A runtime error is reported through fail, and the
 * pipe is closed on every exit.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

public class ListProducer<T> implements PipeRunner<T>
{
    private Object lock;
    private volatile int nextIndex;
    private ItemCollection<T> source;
    private Pipe<T> pipe;

    @Override
    public final void finish()
    {
        if (this.pipe == null)
            throw new ArgumentException2("Pipe not specified.");
        try
        {
            TraceLog.log("started", this);
            while (!pipe.isStopped() && !pipe.isFaulted())
            {
                int nextIndex = this.nextIndex();
                // Past the end of the source: returning still runs the finally block, which closes
                // the pipe.
                if (nextIndex >= source.size())
                    return;
                pipe.add(new SequenceKey(nextIndex), source.get_Item(nextIndex), StringUtils.format("supplied element with key {0}", new Object[] { nextIndex }), this);
            }
        }
        catch (RuntimeException ex)
        {
            // Sends the error to the owning group, which marks every node faulted, so other
            // producers and trays stop too.
            pipe.fail(ex);
        }
        finally
        {
            pipe.close();
            TraceLog.log("terminated", this);
        }
    }

    private int nextIndex()
    {
        // An interrupt while taking the lock retries the claim; the post-increment hands each
        // position to one caller.
        while (true)
        {
            try
            {
                synchronized (this.lock)
                {
                    return this.nextIndex++;
                }
            }
            catch (ThreadInterruptedError interruptedError)
            {
            }
        }
    }
}
