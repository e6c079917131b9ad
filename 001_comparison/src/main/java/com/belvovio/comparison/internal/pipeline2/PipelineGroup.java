/*
 * Owns the nodes of one pipeline and spreads a failure to all of them. fail records the error,
 * marks each flag-holding node faulted and interrupts each node's blocked subscribers, so
 * producers and trays observe isFaulted and stop. The finished flag makes the spreading happen
 * once: calls after it is set return without recording their error. dispose disposes each node's
 * runner.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

import java.util.Iterator;

public class PipelineGroup<T> implements Disposable
{
    /**
     * Static monitor, so fail calls of all groups are serialized.
     */
    private static Object lock;
    private final ItemList<Throwable> errors;
    private volatile boolean finished;
    private ItemList<Waiter<T>> waiters;
    private ItemList<NodeBase<T>> nodes;

    public PipelineGroup()
    {
        this.errors = new ItemList<Throwable>();
        this.finished = false;
        this.waiters = new ItemList<Waiter<T>>();
        this.nodes = new ItemList<NodeBase<T>>();
    }

    final void fail(Throwable error)
    {
        TraceLog.log("abnormally terminated on error", this);
        // The unlocked check skips the lock once finished; the re-check inside the lock handles
        // two threads failing at the same time.
        while (!this.finished)
        {
            try
            {
                synchronized (PipelineGroup.lock)
                {
                    if (this.finished)
                        return;
                    this.errors.addItem(error);
                    final Iterator<NodeBase<T>> iterator = this.nodes.iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            final NodeBase<T> nodeBase = iterator.next();
                            final FlagHolder<T> flagHolder = TypeUtils.as(nodeBase, FlagHolder.class);
                            if (flagHolder != null)
                            {
                                // Nodes already marked faulted are skipped entirely, including the
                                // interrupt of their subscribers.
                                if (flagHolder.isFaulted())
                                    continue;
                                flagHolder.setFaulted(true);
                            }
                            // Nodes that hold no flags are still woken so their blocked threads
                            // resume.
                            nodeBase.drainNodes();
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isAssignable(iterator, Disposable.class))
                            ((Disposable)iterator).dispose();
                    }
                    // Set only after the pass over all nodes, under the lock.
                    this.finished = true;
                }
            }
            catch (ThreadInterruptedError interruptedError)
            {
                // An interrupt during the locked pass restarts it while finished is still false.
                continue;
            }
            break;
        }
    }

    @Override
    public final void dispose()
    {
        final Iterator<NodeBase<T>> iterator = this.nodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final NodeBase<T> nodeBase = iterator.next();
                nodeBase.disposeNode();
            }
        }
        finally
        {
            if (TypeUtils.isAssignable(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    static {
        PipelineGroup.lock = new Object();
    }
}
