/*
 * Async action that invokes the routine with the stored arguments and pushes the returned value
 * back to that same routine.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.ex.AsyncAction;

class TemplateRoutine$1 extends AsyncAction
{
    Object[] args;

    TemplateRoutine routine;

    @Override
    public void execute()
    {
        this.routine.pushResult(this.routine.invoke(this.args));
    }
}
