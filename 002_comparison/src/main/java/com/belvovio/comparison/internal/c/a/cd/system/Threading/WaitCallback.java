package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.MulticastDelegate;

/**
 * Represents a callback method to be executed by a thread pool thread.
 */

public abstract class WaitCallback extends MulticastDelegate {

    /**
     * @param state
     *            An Object containing information to be used by the processing
     *            required for this callback.
     */
    public abstract void invoke(Object state);
}
