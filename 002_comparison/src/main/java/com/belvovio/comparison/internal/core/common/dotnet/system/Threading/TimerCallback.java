package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

/**
 * Represents a method to be executed by a Timer.
 *
 */
public abstract class TimerCallback extends MulticastDelegate {

    /**
     * The delegate callback.
     *
     * @param state the state
     */
    public abstract void invoke(Object state);
}
