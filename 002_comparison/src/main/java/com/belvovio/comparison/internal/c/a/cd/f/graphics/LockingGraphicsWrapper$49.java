/*
 * Operation that forwards the stored path and pens array to strokePenPolyline on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$49 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen[] val$pens;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.strokePenPolyline(val$path, val$pens);
    }
}
