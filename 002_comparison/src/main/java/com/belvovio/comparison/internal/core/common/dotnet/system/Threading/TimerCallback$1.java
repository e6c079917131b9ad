package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.tasks.AsyncTask;

/**
 * Both fields must be assigned before execute runs. state is passed through unchanged, including
 * null.
 */
class TimerCallback$1 extends AsyncTask {
    Object state;
    TimerCallback callback;

    /**
     * This is the method which is executed asynchronously.
     */
    @Override
    public void execute() {
        this.callback.invoke(this.state);

    }
}
