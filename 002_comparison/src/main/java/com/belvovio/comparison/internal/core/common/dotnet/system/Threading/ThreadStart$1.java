package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

/**
 * Calls start.invoke when the AsyncTask executes, so start must be assigned first.
 */
class ThreadStart$1 extends AsyncTask {

    ThreadStart start;

    /**
     * This is the method which is executed asynchronously.
     */
    @Override
    public void execute() {
        this.start.invoke();
    }
}
