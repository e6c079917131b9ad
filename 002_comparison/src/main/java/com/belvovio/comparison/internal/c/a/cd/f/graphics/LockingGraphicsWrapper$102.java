/*
 * Operation that forwards the stored region, int x and y, paint and flags to drawRegionPaintAt on
 * the wrapper's target. val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$102 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    int val$x;
    int val$y;
    Paint val$paint;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPaintAt(val$region, val$x, val$y, val$paint, val$flags);
    }
}
