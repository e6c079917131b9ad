/*
 * Delegate task whose execute passes its stored state and timed-out flag to the stored
 * WaitOrTimerCallback.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.delegates.DelegateTask;

class WaitOrTimerCallbackTask extends DelegateTask {
    Object state;
    boolean timedOut;
    WaitOrTimerCallback callback;

    @Override
    public void execute() {
        callback.invoke(state, timedOut);
    }
}
