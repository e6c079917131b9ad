/*
 * Wraps a dispatcher, a state object and a Settings value as an AsyncTask, so that running the
 * task later calls dispatch(state, settings) on that dispatcher with the values fixed at
 * construction.
 */
package com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.events;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class SettingsDispatcher$1 extends AsyncTask {
    Object val$state;
    Settings val$settings;
    SettingsDispatcher val$dispatcher;

    SettingsDispatcher$1(SettingsDispatcher settingsDispatcher, Object o, Settings settings) {
        this.val$dispatcher = settingsDispatcher;
        this.val$state = o;
        this.val$settings = settings;
    }

    @Override
    public void run() {
        this.val$dispatcher.dispatch(this.val$state, this.val$settings);
    }
}
