/*
 * Async task that calls the callback with the stored state and timed-out flag; execute reads all
 * three fields directly, so they must be set first.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

class WaitOrTimerCallback$1 extends AsyncTask {
    Object state;
    boolean timedOut;
    WaitOrTimerCallback callback;

    /**
     * This is the method which is executed asynchronously.
     */
    @Override
    public void execute() {
        this.callback.invoke(this.state, this.timedOut);

    }
}
