/*
 * Synchronization context whose post hands each callback and its state to the thread pool, so the
 * callback runs later on a pool thread.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

public class SynchronizationContext 
{
    static ThreadLocal<SynchronizationContext> currentContext = new ThreadLocal<SynchronizationContext>();

    public void operationCompleted() {

    }

    public void post(final SendOrPostCallback d, Object state) {
       

        ThreadPool.queueUserWorkItem(new WaitCallback() {
            @Override
            public void invoke(Object state) {
            	 d.invoke(state);
            }
        }, state);
    }
}
