/*
 * Dispatcher that passes the state, the pending operation and the callback unchanged to the
 * runner's execute method.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;

class TaskRunner$6 extends TaskRunner.Dispatcher {
    TaskRunner runner;

    @Override
    public void dispatch(Object state, AsyncOperation pendingTask, DocumentStyles callback) {
        runner.execute(state, pendingTask, callback);
    }

}
