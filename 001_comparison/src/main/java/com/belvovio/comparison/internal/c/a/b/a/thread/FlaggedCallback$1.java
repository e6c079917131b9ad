/*
 * Async job that calls callback.invoke with the stored state and flag; all three fields must be
 * set first.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.platform.base.tasks.Async;

class FlaggedCallback$1 extends Async {
    Object state;
    boolean flag;
    FlaggedCallback callback;

    @Override
    public void execute() {
        callback.invoke(state, flag);
    }
}
