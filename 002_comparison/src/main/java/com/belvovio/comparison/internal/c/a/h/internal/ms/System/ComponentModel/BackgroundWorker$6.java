/*
 * Worker delegate whose processWork passes the argument, the operation and the completion callback
 * unchanged to runWorker on the captured worker.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;

/**
 * Worker delegate that forwards to BackgroundWorker.runWorker.
 */
class BackgroundWorker$6 extends BackgroundWorker.ProcessWorkerEventHandler {
    BackgroundWorker worker;
    
    @Override
    public void processWork(Object arg, AsyncOperation async, SendOrPostCallback userCompleted) {
        // runWorker raises DoWork, then invokes userCompleted with the completion arguments and
        // async.
        worker.runWorker(arg, async, userCompleted);
    }
}
