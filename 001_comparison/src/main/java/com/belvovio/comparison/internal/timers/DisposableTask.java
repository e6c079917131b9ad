/*
 * Waits for the operation to complete, disposes it, then rethrows any recorded exception wrapped
 * in a BreakerException.
 */
package com.belvovio.comparison.internal.timers;

import com.belvovio.comparison.internal.core.web.html.impl.runtime.system.BreakerException;

public class DisposableTask extends AsyncOperation {

    protected void dispose(boolean disposing) {
        getCompletionHandle().waitOne();
        super.dispose(disposing);
        Exception e = getException();
        if (e != null) {
            throw new BreakerException(e.getMessage(), e);
        }
    }
}
