/*
 * Async action that runs its VoidOperation; the operation field must be assigned before execute is
 * called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class VoidOperationAction extends AsyncAction
{
    ExceptionFilter.VoidOperation operation;

    @Override
    public void execute()
    {
        operation.run();
    }
}
