/*
 * An async task that, when executed, passes its stored state and StateToken to its TokenCallback.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class TokenCallback$1
    extends com.belvovio.comparison.internal.lang.delegates.async.AsyncDelegateTask
{
    Object state;
    StateToken token;
    TokenCallback callback;

    @Override
    public void execute()
    {
        callback.invoke(state, token);
    }
}
