/*
 * Async action that invokes its ValueOperation and hands the result to that operation's
 * pushResult; the operation field must be set before execute runs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ValueOperationAction extends AsyncAction
{
    ExceptionFilter.ValueOperation operation;

    @Override
    public void execute()
    {
        Object result = operation.invoke();
        operation.pushResult(result);
    }

}
