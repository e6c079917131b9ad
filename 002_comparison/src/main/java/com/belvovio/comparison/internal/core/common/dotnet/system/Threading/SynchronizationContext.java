package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

/**
 * Provides the basic functionality for propagating a synchronization context in various synchronization models.
 */
public class SynchronizationContext {

    /**
     * Synchronization context of the current thread
     */
    static ThreadLocal<SynchronizationContext> currentContext = new ThreadLocal<>();


    /**
     * Does nothing in this class.
     */
    public void operationCompleted() {
    }


    /**
     * Dispatches an asynchronous message to a synchronization context.
     *
     * @param d       The SendOrPostCallback delegate to call.
     * @param _ignore The object passed to the delegate.
     */
    public void post(final SendOrPostCallback d, final Object _ignore) {
        // Queues d on the thread pool and returns at once. The second argument does reach d as its
        // state, despite the name _ignore.
        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object state) {
                d.invoke(state);
            }
        }, _ignore);
    }


}
