/*
 * Wraps a dispatcher, a state object and a callback as an AsyncTask, so that running the task
 * later calls dispatch(state, callback) on that dispatcher with the values fixed at construction.
 */
package com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.events;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class CallbackDispatcher$1 extends AsyncTask {
    Object val$state;
    Callback val$callback;
    CallbackDispatcher val$dispatcher;

    CallbackDispatcher$1(CallbackDispatcher callbackDispatcher, Object o, Callback callback) {
        this.val$dispatcher = callbackDispatcher;
        this.val$state = o;
        this.val$callback = callback;
    }

    @Override
    public void run() {
        this.val$dispatcher.dispatch(this.val$state, this.val$callback);
    }
}
