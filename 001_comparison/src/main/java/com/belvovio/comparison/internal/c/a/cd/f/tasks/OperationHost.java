/*
 * Raises start, progress and completed events to subscribers. invokeSafely raises start, folds its
 * result, any exception and the success flag into CompletedArgs, and passes them with the
 * Completion to a callback as a two-element array. resumeTask unpacks that array and posts,
 * through the Completion, an action that marks the host finished and raises completed. Each public
 * event field builds a subscriber whose constructor installs the forwarder that the matching raise
 * method calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.vendor.lib.platform.core.objects.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.platform.runtime.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.lib.platform.runtime.RenderingSettings;
import com.belvovio.comparison.internal.concurrency.ObjectScopeAction;

public class OperationHost
{
    private boolean running;

    public boolean isRunning()
    {
        return running;
    }

    private boolean paused = false;
    private boolean disposed = false;
    private boolean finished = false;

    /**
     * Exceptions from start listeners are caught, so the callback still runs and the error travels
     * in CompletedArgs instead of reaching the caller.
     */
    final void invokeSafely(Object state, Completion completion, ObjectScopeAction callback)
    {
        OperationStartArgs args;
        Exception error = null;

        args = new OperationStartArgs(state);
        try
        {
            raiseStart(args);
        }
        catch (Exception ex)
        {
            error = ex;
            // Marks the outcome failed even when a listener had set success before throwing.
            args.setSuccessful(false);
        }

        // Index order is a contract with resumeTask, which reads element 0 as CompletedArgs and
        // element 1 as Completion.
        callback.invoke(new Object[] { new CompletedArgs(args.getResult(),error,args.isSuccessful()), completion});
    }

    final void resumeTask(Object state)
    {
        Object[] array = TypeUtils.cast(state, Object[].class);
        CompletedArgs args = TypeUtils.castAs(array[0], CompletedArgs.class);
        Completion completion = TypeUtils.castAs(array[1], Completion.class);

        completion.postAndComplete(new ObjectScopeAction() {

            @Override
            public void invoke(Object darg)
            {
                pendingCompletion = null;
                finished = true;
                raiseCompleted(TypeUtils.castAs(darg,CompletedArgs.class));
            }

        },
           args);

        // Reached only after postAndComplete returns; if that call throws, running keeps its
        // previous value.
        running = false;
    }

    protected void raiseStart(OperationStartArgs args)
    {
        if(startHandler != null)
            startHandler.handle(this, args);

    }

    protected void raiseProgress(ProgressArgs args)
    {
        if(progressHandler != null)
            progressHandler.handle(this, args);
    }

    protected void raiseCompleted(CompletedArgs args)
    {
        if(completedHandler != null)
            completedHandler.handle(this, args);
    }

    /**
     * Has no initializer, so the value StartSubscriber assigns while startEvent is initialized is
     * not overwritten.
     */
    StartListener startHandler;

    public final RenderingSettings<StartListener> startEvent = new StartSubscriber(this);

    ProgressListener progressHandler;

    public final RenderingSettings<ProgressListener> progressEvent = new ProgressSubscriber(this);

    CompletedListener completedHandler ;

    public final RenderingSettings<CompletedListener> completedEvent = new CompletedSubscriber(this);

    private Completion pendingCompletion;

    abstract static class AsyncInvoker extends AccessorAnnotation
    {
        public abstract void invoke2(Object state, Completion completion, ObjectScopeAction callback);
    }
}
