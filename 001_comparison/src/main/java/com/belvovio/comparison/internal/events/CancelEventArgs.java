/*
 * Event data with a mutable cancel flag that handlers may set. The no-argument constructor starts
 * the flag as false.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.AssociatedPerson;

public class CancelEventArgs extends AssociatedPerson {
    private boolean cancelled;

    public CancelEventArgs() {
        this(false);
    }

    public CancelEventArgs(boolean cancel) {
        this.cancelled = cancel;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean value) {
        this.cancelled = value;
    }
}
