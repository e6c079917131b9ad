/*
 * Hands a StateCallback2 and its state to WorkerPool so the callback runs later on a pool thread.
 * invokeAsync returns without waiting for it, and dispose does nothing.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public class CallbackDispatcher {

    static ThreadLocal<CallbackDispatcher> current = new ThreadLocal<CallbackDispatcher>();

    public void dispose()
    {
    }

    public void invokeAsync(final StateCallback2 callback, final Object state)
    {
        WorkerPool.queue(new StateCallback() {

            @Override
            public void invoke(Object state)
            {
                callback.invoke(state);
            }
        }, state);
    }

}
