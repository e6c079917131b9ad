/*
 * Bridges a callback to the workflow's complete event: the invoked state is cast to CompleteArgs
 * and passed to raiseComplete, so workflow must be set before invoke.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.threading.Callback;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.TypeUtils;

class CompleteCallback extends Callback {
    AsyncWorkflow workflow;

    @Override
    public void invoke(Object state) {
        CompleteArgs completeArgs = TypeUtils.cast(state, CompleteArgs.class);
        workflow.raiseComplete(completeArgs);
    }
}
