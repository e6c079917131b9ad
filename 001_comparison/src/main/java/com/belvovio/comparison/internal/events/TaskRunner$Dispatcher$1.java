/*
 * Deferred action that, when run, calls dispatch on the stored dispatcher with the stored state,
 * operation and callback. All four fields must be set before it runs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;
import com.belvovio.comparison.internal.core.platform.net.support.tasks.deferred.DeferredAction;

class TaskRunner$Dispatcher$1 extends DeferredAction {

    DocumentStyles callback;
    TaskRunner.Dispatcher dispatcher;
    AsyncOperation operation;
    Object state;

    @Override
    public void run() {
        dispatcher.dispatch(state, operation, callback);
    }
}
