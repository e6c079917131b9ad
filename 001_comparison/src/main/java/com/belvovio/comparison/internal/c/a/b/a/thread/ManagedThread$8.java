/*
 * A Runnable that invokes the wrapped action once per run call.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class ManagedThread$8
    implements Runnable
{
    Action action;

    @Override
    public void run()
    {
        action.invoke();
    }

}
