/*
 * Operation that forwards the stored path and points array to strokePolyline on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$26 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Point[] val$points;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.strokePolyline(val$path, val$points);
    }
}
