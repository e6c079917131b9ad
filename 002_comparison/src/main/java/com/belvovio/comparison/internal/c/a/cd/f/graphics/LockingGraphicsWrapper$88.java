/*
 * Operation that forwards the stored region and points array to drawRegionPoints on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$88 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Point[] val$points;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPoints(val$region, val$points);
    }
}
