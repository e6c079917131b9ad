/*
 * Adapts a settable Callback into a CleanupTask, so the action can be assigned or swapped after
 * the task exists; run invokes whichever action is current when called.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.Callback;
import com.belvovio.comparison.image.contracts.CleanupTask;

public class CleanupHolder implements CleanupTask {
    /**
     * Read through getAction on each run, so replacing it takes effect on the next run.
     */
    private Callback action;

    public final Callback getAction() {
        return action;
    }

    public final void setAction(Callback action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Does nothing when no action is set.
        if (getAction() != null)
            getAction().invoke();
    }

}
