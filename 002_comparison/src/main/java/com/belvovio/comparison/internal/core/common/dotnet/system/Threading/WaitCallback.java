package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

/**
 * Represents a callback method to be executed by a thread pool thread.
 *
 */
public abstract class WaitCallback extends MulticastDelegate {

    /**
     * The delegate callback.
     *
     * @param state the state
     */
    public abstract void invoke(Object state);
}
