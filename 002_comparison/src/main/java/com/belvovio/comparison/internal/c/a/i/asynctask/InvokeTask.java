package com.belvovio.comparison.internal.c.a.i.asynctask;

import com.belvovio.comparison.internal.c.a.i.internal.nE.c;

/**
 * Invokes the function with the captured state and pushes its result.
 */
class InvokeTask extends c<Object> {
    IAsyncTaskState state;
    AsyncTaskFunc func;

    @Override
    public void a() {
        // If invoke throws, pushResult is never reached and no result is pushed.
        func.pushResult(func.invoke(state));
    }
}
