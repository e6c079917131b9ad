package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.MulticastDelegate;

/**
 * Represents the method that handles calls from a Timer.
 */

public abstract class TimerCallback extends MulticastDelegate {

    /**
     * Called on the timer thread with the state given to the Timer constructor.
     */
    public abstract void invoke(Object state);
}
