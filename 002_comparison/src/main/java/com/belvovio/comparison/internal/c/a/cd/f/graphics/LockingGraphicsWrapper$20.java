/*
 * Operation that forwards the stored path, points array, start and count to drawPolylineSpan on
 * the wrapper's target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$20 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Point[] val$points;
    int val$start;
    int val$count;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPolylineSpan(val$path, val$points, val$start, val$count);
    }
}
