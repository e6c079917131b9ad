/*
 * An ObjectCallback that forwards its argument unchanged to the wrapped callback.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class ManagedThread$4
    extends ObjectCallback
{
    ObjectCallback callback;

    @Override
    public void invoke(Object obj)
    {
        callback.invoke(obj);
    }
}
