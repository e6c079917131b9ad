/*
 * Async task that calls the stored handler with its stored sender and event arguments; all three
 * fields must be assigned before execute runs.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

class ThreadExceptionEventHandler$1 extends AsyncTask {
    Object sender;
    ThreadExceptionEventArgs args;
    ThreadExceptionEventHandler handler;

    @Override
    public void execute() {
        this.handler.invoke(this.sender, this.args);
    }
}
