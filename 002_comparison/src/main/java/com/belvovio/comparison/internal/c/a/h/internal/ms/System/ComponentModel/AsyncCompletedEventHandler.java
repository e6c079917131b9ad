package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that will handle an event that is raised when an
 * asynchronous operation completes successfully, completes with an error,
 * or is canceled.
 */
public abstract class AsyncCompletedEventHandler extends MulticastDelegate {
    /**
     * Represents the method that will handle an event that is raised when
     * an asynchronous operation completes successfully, completes
     * with an error, or is canceled.
     * @param sender The source of the event.
     * @param e A AsyncCompletedEventArgs object that contains data about the event.
     */
    public abstract void invoke(Object sender, AsyncCompletedEventArgs e);
}
