/*
 * An async task that, when executed, hands its stored state to its ObjectCallback.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class ObjectCallback$1
    extends com.belvovio.comparison.internal.lang.delegates.async.AsyncDelegateTask
{
    Object state;
    ObjectCallback callback;

    @Override
    public void execute()
    {
        callback.invoke(state);
    }
}
