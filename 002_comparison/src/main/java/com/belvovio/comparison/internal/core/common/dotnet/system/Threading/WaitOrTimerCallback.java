package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

/**
 * Represents a method to be executed by a System.Threading.RegisteredWaitHandle
 * that was registered on a thread pool thread.
 */
public abstract class WaitOrTimerCallback extends MulticastDelegate {
    /**
     * The delegate callback.
     *
     * @param state the state
     * @param timedOut the timed out
     */
    public abstract void invoke(Object state, boolean timedOut);
}
