/*
 * Operation that forwards the stored path and pens array to fillPathPens on the wrapper's target.
 * val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$110 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen[] val$pens;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillPathPens(val$path, val$pens);
    }
}
