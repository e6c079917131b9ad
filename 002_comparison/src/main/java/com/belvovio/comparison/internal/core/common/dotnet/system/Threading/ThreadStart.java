package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

/**
 * Represents the method to execute on a thread.
 *
 */
public abstract class ThreadStart extends MulticastDelegate {
    /**
     * The delegate callback.
     */
    public abstract void invoke();
}
