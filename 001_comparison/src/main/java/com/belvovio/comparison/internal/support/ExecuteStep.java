/*
 * A step whose run delegates straight to the workflow's execute, raising that workflow's state
 * event with the given state.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.threading.Callback;

class ExecuteStep extends AsyncWorkflow.AsyncStep {
    AsyncWorkflow workflow;

    @Override
    public void run(Object state, TaskCompletion currentResult, Callback handler) {
        workflow.execute(state, currentResult, handler);
    }
}
