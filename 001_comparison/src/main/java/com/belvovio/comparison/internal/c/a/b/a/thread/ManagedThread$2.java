/*
 * An Action that forwards each invoke to the wrapped action field.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class ManagedThread$2
    extends Action
{
    Action action;

    @Override
    public void invoke()
    {
        action.invoke();
    }

}
