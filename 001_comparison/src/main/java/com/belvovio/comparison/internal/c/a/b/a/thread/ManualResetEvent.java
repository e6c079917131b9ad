/*
 * Event created in ManualReset mode, so a successful wait leaves the signal set.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public final class ManualResetEvent extends EventWaitHandle {
    public ManualResetEvent(boolean initialState) {
        // 1 is the ManualReset mode
        super(initialState, 1);
    }
}
