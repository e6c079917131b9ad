/*
 * Operation that forwards the stored path and points array to fillPolyline on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$16 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Point[] val$points;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillPolyline(val$path, val$points);
    }
}
