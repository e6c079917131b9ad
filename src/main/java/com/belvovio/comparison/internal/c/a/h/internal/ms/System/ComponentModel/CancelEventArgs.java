package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides data for a cancelable event.
 */
public class CancelEventArgs extends EventArgs {
    private boolean cancel;

    /**
     * Initializes a new instance of the System.ComponentModel.CancelEventArgs
     * class.
     */
    public CancelEventArgs() {
        // A new instance is not cancelled by default.
        this(false);
    }

    /**
     * Initializes a new instance of the System.ComponentModel.CancelEventArgs
     * class with a Boolean value indicating whether the event should be
     * canceled.
     * @param cancel true to cancel the event; otherwise, false.
     */
    public CancelEventArgs(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Gets or sets a value indicating whether the event should be canceled.
     * @return true to cancel the event; otherwise, false.
     */
    public boolean getCancel() {
        return cancel;
    }

    /**
     * Handlers set this to ask for cancellation; runWorker forces it back to false when DoWork
     * throws.
     */
    public void setCancel(boolean value) {
        cancel = value;
    }
}
