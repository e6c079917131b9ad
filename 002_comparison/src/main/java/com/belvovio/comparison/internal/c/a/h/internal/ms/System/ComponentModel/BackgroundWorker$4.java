/*
 * Callback that, once posted, raises the captured worker's ProgressChanged event with the state it
 * receives.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Threading.SendOrPostCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Callback that raises ProgressChanged with the posted arguments.
 */
class BackgroundWorker$4 extends SendOrPostCallback {
    BackgroundWorker worker;
    
    @Override
    public void invoke(Object state) {
        // The state should be a ProgressChangedEventArgs; onProgressChanged does nothing when no
        // handler is set.
        ProgressChangedEventArgs e = Operators.as(state, ProgressChangedEventArgs.class);
        worker.onProgressChanged(e);
    }
}
