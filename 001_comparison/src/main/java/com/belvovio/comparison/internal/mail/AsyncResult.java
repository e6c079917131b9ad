package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.mail.platform.PendingResult;
import com.belvovio.comparison.internal.exceptions.ThreadAbortedException;
import com.belvovio.comparison.internal.shaded.vendor.mail.platform.sync.WaitHandle;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.threading.ContentSource;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.threading.ContextFactory;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.threading.TextRecordData;

class AsyncResult implements PendingResult, Disposable
{

    /**
     * Holds asynchronous execution parameters
     */
    private ParseOptions syncContext = new ParseOptions();

    /**
     * Holds asynchronous method caller.
     */
    private ContextFactory engine;

    /**
     * Holds current execution state.
     */
    private int state = 2;

    /**
     * Holds object for synchronizing access to execution state.
     */
    private Object stateLock = new Object();

    /**
     * Holds runtime error which has occured.
     */
    private RuntimeException failure;

    private Object asyncState;

    /**
     * Returns wait handle, signaled when execution finishes.
     */
    private ContentSource completionGate = new ContentSource(false);

    private int completedCount;

    public AsyncResult(final TaskBase taskBase, ParseOptions syncContext, int completedCount)
    {
    	// create asynchronous method invocation wrapper
        engine = new ContextFactory(new TextRecordData(){
            @Override
            public void run()
            {
                try
                {
                    setState(3);

                	taskBase.execute();

                    setState(5);
                }
                catch (ThreadAbortedException inner)
                {
                    setState(6);
                }
                catch (OperationCanceledException inner)
                {
                    setState(6);
                }
                catch (RuntimeException inner)
                {
                    failure = inner;
                    setState(7);
                }
                finally
                {
                    completionGate.reset();
                }
            }
        });
        engine.setDaemon(true);

        this.syncContext = syncContext;

        this.completedCount = completedCount;

        // create completion callback
        syncContext.setCallback( new TaskBase()
        {
            @Override
            public void execute()
            {
                AsyncResult.this.runAction();
            }

        });

        // initialize callbacks
        syncContext.setCompletedSynchronously(false);
        syncContext.setGate(completionGate);
    }

    public AsyncResult(final TaskBase taskBase)
    {
        this(taskBase, ParseOptions.defaults(), 0);
    }

    public AsyncResult(final AbstractHandler<Object> actionMessage, Object asyncState,
    		ParseOptions syncContext, int completedCount)
    {
        // create asynchronous method invocation wrapper
        engine = new ContextFactory(new TextRecordData(){
        	@Override
            public void run()
            {
                try
                {
                    setState(3);

                    actionMessage.accept(syncContext);

                    setState(5);
                }
                catch (ThreadAbortedException inner)
                {
                    setState(6);
                }
                catch (OperationCanceledException inner)
                {
                    setState(6);
                }
                catch (RuntimeException inner)
                {
                    failure = inner;
                    setState(7);
                }
                finally
                {
                    completionGate.reset();
                }
            }
        });
        engine.setDaemon(true);

        // assign asynchronous state object
        this.asyncState = asyncState;
        this.syncContext = syncContext;

        this.completedCount = completedCount;

        // create completion callback
        syncContext.setCallback(new TaskBase()
        {
            @Override
            public void execute()
            {
                AsyncResult.this.runAction();
            }

        });

        // initialize callbacks
        syncContext.setCompletedSynchronously(true);
        syncContext.setGate(completionGate);
    }

    /**
     * Cancels the asynchronous task on completion, ignoring any error.
     */
    private void runAction()
    {
        try
        {
            engine.cancel();
        }
        catch (Exception inner)
        {
        }
    }

    /**
     * Gets the current value of the execution state.
     *
     * @return Current value of the execution state.
     */
    public final int getState()
    {
        int result;
        synchronized (stateLock)
        {
            result = state;
        }
        return result;
    }

    /**
     * Sets the value of the execution state.
     */
    final void setState(int value)
    {
        synchronized (stateLock)
        {
        	state = value;
        }
    }

    /**
     * Returns get flag, indicates completion status of the method call.
     */
    @Override
    public final boolean isCompleted()
    {
        boolean result;
        result = (getState() == 5);
        return result;
    }

    /**
     * Resumes paused asynchronous task.
     */
    public final void resume()
    {
        completionGate.set();
        engine.resume();
    }

    /**
     * Disposes this object instance.
     */
    @Override
	public void dispose()
	{
        completionGate.close();
        if (engine.isAlive())
            engine.cancel();
	}

    /**
     * Pauses asynchronous task.
     */
    public final void pause()
    {
        engine.pause();
    }

    /**
     * Returns the state object passed to the constructor, or null if none was supplied.
     */
    @Override
    public final Object getAsyncState()
    {
        Object result;
        result = asyncState;
        return result;
    }

    /**
     * Returns get handle, signaled when execution finishes.
     */
    @Override
    public final WaitHandle getWaitHandle()
    {
        WaitHandle result;
        result = completionGate;
        return result;
    }

    /**
     * Returns get flag, indicating, that this execution was completed synchronously.
     */
    @Override
    public final boolean getCompletedSynchronously()
    {
        boolean result;
        result = false;
        return result;
    }
}
