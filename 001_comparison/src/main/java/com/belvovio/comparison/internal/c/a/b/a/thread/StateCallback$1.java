/*
 * Async job that calls callback.invoke with the stored state; both fields must be set first.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.platform.base.tasks.Async;

class StateCallback$1 extends Async {
    Object state;
    StateCallback callback;

    @Override
    public void execute() {
        callback.invoke(state);
    }
}
