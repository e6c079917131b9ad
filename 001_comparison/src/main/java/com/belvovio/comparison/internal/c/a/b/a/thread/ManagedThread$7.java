/*
 * A Runnable that calls the callback with the owner's parameter, read when run starts.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class ManagedThread$7
    implements Runnable
{
    ObjectCallback callback;
    ManagedThread owner;

    @Override
    public void run()
    {
        callback.invoke(owner.parameter);
    }

}
