/*
 * Applies the operation's compute to the stored first and second arguments in that order, then
 * pushes the result back to that same operation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class BinaryAsyncOperation$1
    extends AsyncAction
{
    Object firstArg;
    Object secondArg;
    BinaryAsyncOperation operation;
    
    @Override
    public void execute() {
        this.operation.pushResult(this.operation.compute(this.firstArg, this.secondArg));
    }
}
