package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

/**
 * Calls callback with state when the AsyncTask runs, so callback must be assigned first.
 */
class WaitCallback$1 extends AsyncTask {

    Object state;
    WaitCallback callback;

    /**
     * This is the method which is executed asynchronously.
     */
    @Override
    public void execute() {
        this.callback.invoke(this.state);

    }
}
