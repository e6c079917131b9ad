/*
 * Async job that calls action.invoke when executed; the action field must be set first.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.platform.base.tasks.Async;

class Action$1 extends Async {
    Action action;

    @Override
    public void execute() {
        // invoke action
        action.invoke();
    }
}
