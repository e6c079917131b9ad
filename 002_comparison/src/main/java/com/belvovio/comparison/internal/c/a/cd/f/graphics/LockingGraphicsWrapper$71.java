/*
 * Operation that passes the stored int opacity to setOpacity on the wrapper's target. val$wrapper
 * must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$71 implements LockingGraphicsWrapper.Operation {
    int val$opacity;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.setOpacity(val$opacity);
    }
}
