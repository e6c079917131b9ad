package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ResultFunction$1 extends AsyncAction {
    Object val$input;
    ResultFunction val$function;

    @Override
    public void execute() {
        // Applies the stored function to the stored input and hands the return value to
        // pushResult.
        this.val$function.pushResult(this.val$function.apply(this.val$input));
    }
}
