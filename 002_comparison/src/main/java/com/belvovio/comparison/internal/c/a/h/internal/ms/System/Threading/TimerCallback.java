package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that handles calls from a Timer.
 * 
 */
public abstract class TimerCallback extends MulticastDelegate {

    /**
     * Represents the method that handles calls from a Timer.
     * 
     * @param state
     *            An object containing information to be used by the
     *            callback method, or null.
     */
    public abstract void invoke(Object state);
}
