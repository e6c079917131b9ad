/*
 * Runs one asynchronous step and reports its outcome through three listener events. execute raises
 * the state event with a ResultHolder wrapping the state, catches any exception, and hands the
 * handler an array of ErrorArgs and the current TaskCompletion. dispatch unpacks that array and
 * posts the ErrorArgs through the completion; its callback clears pendingResult, marks
 * resultReceived and raises the error event. Each raise method calls a fan-out handler that
 * forwards to every listener registered on the matching Event.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.Triple;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.threading.Callback;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.Event;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.TypeUtils;

public class AsyncWorkflow {
    private boolean running;
    private boolean paused = false;
    private boolean closed = false;
    private boolean resultReceived = false;
    private TaskCompletion pendingResult;

    public boolean isRunning() {
        return running;
    }

    abstract static class AsyncStep extends Triple {
        public abstract void run(Object state, TaskCompletion currentResult, Callback handler);
    }

    StateHandler stateHandler;
    /**
     * The anonymous subclass's initializer stores a fan-out handler in the outer field while this
     * field is being initialized; stateHandler has no initializer of its own, so that assignment
     * is not overwritten.
     */
    final public Event<StateHandler> stateListeners = new Event<StateHandler>() {
        {
            stateHandler = new FanOutStateHandler(this);
        }
    };

    CompleteHandler completeHandler;
    final public Event<CompleteHandler> completeListeners = new Event<CompleteHandler>() {
        {
            completeHandler = new FanOutCompleteHandler(this);
        }
    };

    ErrorHandler errorHandler;
    final public Event<ErrorHandler> errorListeners = new Event<ErrorHandler>() {
        {
            errorHandler = new FanOutErrorHandler(this);
        }
    };

    final void execute(Object state, final TaskCompletion currentResult, Callback handler) {
        ResultHolder holder = new ResultHolder(state);
        Exception exception = null;
        try {
            raiseStateChanged(holder);
        } catch (Exception e) {
            exception = e;
            // A throwing listener marks the holder unsuccessful, so the exception travels inside
            // the ErrorArgs with the flag false instead of escaping execute.
            holder.setFlag(false);
        }
        handler.invoke(new Object[]{ new ErrorArgs(holder.getResult(), exception, holder.isFlag()), currentResult });
    }


    void dispatch(Object tuple) {
        // The argument must be the two-element array that execute builds: ErrorArgs first, then
        // the completion.
        Object[] args = TypeUtils.strictCast(tuple, Object[].class);
        ErrorArgs errorArgs = TypeUtils.cast(args[0], ErrorArgs.class);
        TaskCompletion currentResult = TypeUtils.cast(args[1], TaskCompletion.class);

        currentResult.postAndComplete(new Callback() {
            @Override
            public void invoke(Object darg) {
                pendingResult = null;
                resultReceived = true;

                raiseError(TypeUtils.cast(darg, ErrorArgs.class));
            }
        }, errorArgs);

        // Cleared once postAndComplete returns, whether or not its callback has run by then.
        running = false;
    }


    protected void raiseStateChanged(ResultHolder e) {
        StateHandler handler = stateHandler;
        if (handler != null) {
            handler.handle(this, e);
        }
    }

    protected void raiseComplete(CompleteArgs e) {
        CompleteHandler handler = completeHandler;
        if (handler != null) {
            handler.handle(this, e);
        }
    }

    protected void raiseError(ErrorArgs e) {
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.handle(this, e);
        }
    }
}
