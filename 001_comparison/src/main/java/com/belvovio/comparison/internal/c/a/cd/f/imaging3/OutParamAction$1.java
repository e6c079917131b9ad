/*
 * Deferred action that has the held action fill the held long array from the held stream, then
 * pushes that same array as the single out-reference parameter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class OutParamAction$1 extends AsyncAction {
    long[] val$values;
    InputSource2 val$iStream;
    OutParamAction val$action;

    @Override
    public void execute() {
        this.val$action.fill(this.val$values, this.val$iStream);
        this.val$action.pushOutRefParams(new Object[]{this.val$values});
    }
}
