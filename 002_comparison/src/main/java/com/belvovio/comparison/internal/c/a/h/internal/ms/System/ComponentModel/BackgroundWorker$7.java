/*
 * Completion callback that passes its state to workerCompleted on the captured worker.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;

/**
 * Callback that hands the completion state to BackgroundWorker.workerCompleted.
 */
class BackgroundWorker$7 extends SendOrPostCallback {
    BackgroundWorker worker;
    
    @Override
    public void invoke(Object args) {
        // args must be the two-element array built by runWorker: the completion arguments first,
        // then the operation.
        worker.workerCompleted(args);
    }
}
