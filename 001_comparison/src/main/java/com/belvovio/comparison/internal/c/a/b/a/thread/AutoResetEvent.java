/*
 * Event created in AutoReset mode, so each successful wait clears the signal.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public final class AutoResetEvent extends EventWaitHandle {
    public AutoResetEvent(boolean initialState) {
        // 0 is the AutoReset mode
        super(initialState, 0);
    }
}
