/*
 * Runs the operation's single-argument compute on the stored argument and pushes the result back
 * to that operation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class UnaryAsyncOperation$1
    extends AsyncAction
{
    Object arg;
    UnaryAsyncOperation operation;
    
    @Override
    public void execute() {
        this.operation.pushResult(this.operation.compute(this.arg));
    }
}
