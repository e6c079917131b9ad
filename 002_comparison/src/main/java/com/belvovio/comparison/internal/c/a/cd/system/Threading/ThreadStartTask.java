/*
 * Delegate task whose execute invokes its stored ThreadStart target, which must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.delegates.DelegateTask;

class ThreadStartTask extends DelegateTask {
    ThreadStart target;

    @Override
    public void execute() {
        target.invoke();
    }
}
