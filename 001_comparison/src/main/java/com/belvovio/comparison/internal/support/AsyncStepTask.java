/*
 * Runs one workflow step as a task: execute passes the stored state, completion and callback to
 * the step, so all four fields must be set first.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.threading.Callback;

class AsyncStepTask extends AsyncTask {
    @Override
    public void execute() {
        step.run(state, completion, callback);
    }

    Object state;
    TaskCompletion completion;
    Callback callback;
    AsyncWorkflow.AsyncStep step;
}
