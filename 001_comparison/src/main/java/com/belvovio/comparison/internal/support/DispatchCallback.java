/*
 * Forwards the callback's state unchanged to the workflow's dispatch, which expects the array that
 * execute builds.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.threading.Callback;

class DispatchCallback extends Callback {
    AsyncWorkflow workflow;

    @Override
    public void invoke(Object state) {
        workflow.dispatch(state);
    }
}
