/*
 * Runs a step through registered handlers and reports progress and completion through three
 * handler collections. execute raises the step event with a ResultEventArgs2 built from the
 * caller's state and catches any exception. It then passes an array holding the resulting
 * ResultEventArgs and the AsyncOperation to its callback. finishTask reads that array back,
 * completes the operation with a callback that clears pendingTask, marks the runner finished and
 * raises the result event, and then clears busy. Each collection's initializer installs one
 * fan-out handler that forwards each event to every handler registered in that collection.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;
import com.belvovio.comparison.internal.core.platform.net.util.ColorConverter;
import com.belvovio.comparison.internal.core.platform.net.util.HandlerCollection;
import com.belvovio.comparison.internal.core.platform.net.runtime.DelegateBase;

import java.util.Iterator;

public class TaskRunner {
    /**
     * Cleared only inside the completion callback that finishTask posts.
     */
    private AsyncOperation pendingTask;
    /**
     * Within this class, only finishTask writes this flag, and it sets it to false.
     */
    private boolean busy;
    private boolean started;
    private boolean cancelRequested;
    private boolean finished;
    private ResultHandler stepHandler;
    public final HandlerCollection<ResultHandler> stepHandlers;
    private InfoHandler progressHandler;
    public final HandlerCollection<InfoHandler> progressHandlers;
    private ResultCompletionHandler resultHandler;
    public final HandlerCollection<ResultCompletionHandler> resultHandlers;

    {
        this.started = false;
        this.cancelRequested = false;
        this.finished = false;
        // The anonymous subclass's initializer runs while TaskRunner is being constructed and
        // assigns stepHandler, so the fan-out delegate exists before any raiseStep. Because it
        // reads the handlers collection on every call, handlers added later are still invoked.
        this.stepHandlers = new HandlerCollection<ResultHandler>() {
            {
                TaskRunner.this.stepHandler = new ResultHandler() {
                    @Override
                    public void handle(Object sender, ResultEventArgs2 args) {
                        // Handlers run in the collection's iteration order. An exception from one
                        // skips the remaining handlers and propagates to whoever called raiseStep.
                        Iterator iterator = handlers.iterator();

                        while (iterator.hasNext()) {
                            ResultHandler handler = (ResultHandler) iterator.next();
                            handler.handle(sender, args);
                        }

                    }
                };
            }
        };
        // The same pattern applies to progress: progressHandler forwards each InfoArgs to every
        // registered InfoHandler.
        this.progressHandlers = new HandlerCollection<InfoHandler>() {
            {
                TaskRunner.this.progressHandler = new InfoHandler() {
                    @Override
                    public void handle(Object sender, InfoArgs args) {
                        Iterator iterator = handlers.iterator();

                        while (iterator.hasNext()) {
                            InfoHandler handler = (InfoHandler) iterator.next();
                            handler.handle(sender, args);
                        }

                    }
                };
            }
        };
        // The same pattern applies to results: resultHandler forwards each ResultEventArgs to
        // every registered ResultCompletionHandler.
        this.resultHandlers = new HandlerCollection<ResultCompletionHandler>() {
            {
                TaskRunner.this.resultHandler = new ResultCompletionHandler() {
                    @Override
                    public void onResult(Object sender, ResultEventArgs result) {
                        Iterator iterator = handlers.iterator();

                        while (iterator.hasNext()) {
                            ResultCompletionHandler handler = (ResultCompletionHandler) iterator.next();
                            handler.onResult(sender, result);
                        }

                    }
                };
            }
        };
    }

    public TaskRunner() {
    }

    /**
     * An exception from the step handlers is stored as error instead of propagating, so the
     * callback always runs. The result and cancel flag are read from args afterwards. For example,
     * if a handler throws ex, the callback receives {ResultEventArgs(result, ex, false),
     * operation}.
     */
    final void execute(Object state, AsyncOperation operation, DocumentStyles callback) {
        Exception error = null;
        ResultEventArgs2 args = new ResultEventArgs2(state);

        try {
            this.raiseStep(args);
        } catch (Exception ex) {
            error = ex;
            args.setCancelled(false);
        }

        // The layout is event data first and operation second, which is the order finishTask reads
        // back.
        callback.invoke(new Object[]{new ResultEventArgs(args.getResult(), error, args.isCancelled()), operation});
    }

    final void finishTask(Object state) {
        // os[0] must be a ResultEventArgs and os[1] the AsyncOperation from execute.
        // postOperationCompleted throws if that operation was already completed.
        Object[] os = ColorConverter.castArray(state, Object[].class);
        ResultEventArgs result = ColorConverter.castTo(os[0], ResultEventArgs.class);
        // The result is posted as the callback's state, so the callback receives it back as
        // completedResult before raising the result event.
        ColorConverter.castTo(os[1], AsyncOperation.class).postOperationCompleted(new DocumentStyles() {
            @Override
            public void invoke(Object completedResult) {
                TaskRunner.this.pendingTask = null;
                TaskRunner.this.finished = true;
                TaskRunner.this.raiseResult(ColorConverter.castTo(completedResult, ResultEventArgs.class));
            }
        }, result);
        this.busy = false;
    }

    /**
     * raiseStep, raiseProgress and raiseResult each pass this runner as the sender to the single
     * fan-out handler of their collection, and each does nothing while that handler is null.
     */
    protected void raiseStep(ResultEventArgs2 args) {
        if (this.stepHandler != null) {
            this.stepHandler.handle(this, args);
        }

    }

    protected void raiseProgress(InfoArgs args) {
        if (this.progressHandler != null) {
            this.progressHandler.handle(this, args);
        }

    }

    protected void raiseResult(ResultEventArgs result) {
        if (this.resultHandler != null) {
            this.resultHandler.onResult(this, result);
        }

    }

    /**
     * Delegate that hands a pending step to a runner. TaskRunner$6 implements it by calling
     * execute.
     */
    abstract static class Dispatcher extends DelegateBase {
        public abstract void dispatch(Object state, AsyncOperation operation, DocumentStyles callback);

        public Dispatcher() {
        }
    }
}
