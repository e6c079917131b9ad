/*
 * Holds a runner and the managed threads subscribed to it. drainNodes resumes subscribed threads
 * that are blocked by interrupting them, and the pipeline's infinite sleeps treat an interrupt as
 * a resume signal. disposeNode disposes the runner if it is Disposable. PipelineGroup calls
 * drainNodes when failing and disposeNode when disposing.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.core.shared.engine.foundation.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

import java.util.Iterator;

abstract class NodeBase<T>
{
    Runner<T> node;
    private ItemList<ManagedThread> subscriptions;

    final void drainNodes()
    {
        Iterator<ManagedThread> iterator = this.subscriptions.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ManagedThread managedThread = iterator.next();
                // only threads blocked in a wait, sleep or join are interrupted
                if (managedThread.getState() == 32)
                    managedThread.interruptThread();
            }
        }
        finally
        {
            // Runs even if an interrupt call throws, so a Disposable iterator is always released.
            if (TypeUtils.isAssignable(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    final void disposeNode()
    {
        if (TypeUtils.isInstance(this.node, Disposable.class))
            ((Disposable)this.node).dispose();
    }
}
