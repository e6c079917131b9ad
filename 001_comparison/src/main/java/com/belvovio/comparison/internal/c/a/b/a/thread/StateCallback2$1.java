/*
 * An async task that, when executed, passes its stored state to its StateCallback2.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class StateCallback2$1
    extends com.belvovio.comparison.internal.lang.delegates.async.AsyncDelegateTask
{
    Object state;
    StateCallback2 callback;

    @Override
    public void execute()
    {
        callback.invoke(state);
    }
}
