/*
 * Tracks one pending operation on an ExecutionScope: the constructor calls onExit, and a single
 * later complete calls onEnter to balance it. Until then, post hands work to the scope through
 * runOn, and postAndComplete posts and then completes. finalize calls onEnter for an instance
 * collected without completing, so each onExit still gets one matching onEnter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.lib.platform.core.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.concurrency.ExecutionScope;
import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

public  final class Completion
{
    private ExecutionScope context;
    private Object state;
    /**
     * Set once by complete; after that, every complete, post or postAndComplete call throws
     * InvalidOperationException.
     */
    private boolean completed;

    Completion(ExecutionScope context, Object state)
    {
        this.context = context;
        this.state = state;

        context.onExit();
    }

    @Override
    protected void finalize() throws Throwable
    {
        if(!completed && context != null)
            context.onEnter();

        super.finalize();
    }

    public  void complete()
    {
        if(this.completed)
            throw new InvalidOperationException("This task is already completed. Multiple call to OperationCompleted is not allowed.");

        context.onEnter();

        // Set only after onEnter returns, so if onEnter throws, the instance stays open and
        // complete can be called again.
        completed = true;
    }

    public  void post(ObjectScopeAction d, Object state)
    {
        if(d == null)
            throw new ArgumentNullException2("d");

        if(this.completed)
            throw new InvalidOperationException("This task is already completed. Multiple call to Post is not allowed.");

        context.runOn(d, state);
    }

    public  void postAndComplete(ObjectScopeAction d, Object state)
    {
        if(d == null)
            throw new ArgumentNullException2("d");

        // Repeated here so a completed instance fails with this message before post runs its own
        // check.
        if(this.completed)
            throw new InvalidOperationException("This task is already completed. Multiple call to PostOperationCompleted is not allowed.");

        post(d, state);
        complete();
    }

}
