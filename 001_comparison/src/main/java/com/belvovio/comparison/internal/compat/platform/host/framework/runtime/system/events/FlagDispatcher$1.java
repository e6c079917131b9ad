/*
 * Wraps a dispatcher, a state object and a FlagTask as an AsyncTask, so that running the task
 * later calls dispatch(state, flag) on that dispatcher with the exact values captured by the
 * constructor.
 */
package com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.events;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;
import com.belvovio.comparison.internal.support.FlagTask;

class FlagDispatcher$1 extends AsyncTask {
    Object val$state;
    FlagTask val$flag;
    FlagDispatcher val$dispatcher;

    FlagDispatcher$1(FlagDispatcher flagDispatcher, Object o, FlagTask flag) {
        this.val$dispatcher = flagDispatcher;
        this.val$state = o;
        this.val$flag = flag;
    }

    @Override
    public void run() {
        this.val$dispatcher.dispatch(this.val$state, this.val$flag);
    }
}
