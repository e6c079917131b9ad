package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.core.lib.imaging.framework.context.Context;

class BaseOperation$1 extends AsyncAction {
    Context context;
    BaseOperation owner;

    BaseOperation$1(BaseOperation owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void execute() {
        // Defers evaluateChildren on the captured context. The owner gets the result through
        // pushResult, not as a return value.
        this.owner.pushResult(this.owner.evaluateChildren(this.context));
    }
}
