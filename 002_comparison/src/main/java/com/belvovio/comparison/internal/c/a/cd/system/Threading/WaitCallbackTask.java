/*
 * Delegate task whose execute passes its stored state to the stored WaitCallback's invoke method.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.delegates.DelegateTask;

class WaitCallbackTask extends DelegateTask {
    Object state;
    WaitCallback callback;

    @Override
    public void execute() {
        callback.invoke(state);
    }
}
