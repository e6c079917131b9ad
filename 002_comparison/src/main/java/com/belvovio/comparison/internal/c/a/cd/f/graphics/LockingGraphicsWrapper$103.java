/*
 * Operation that forwards the stored region, float x and y, bounds and flags to fillRegionAtBounds
 * on the wrapper's target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$103 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    float val$x;
    float val$y;
    Bounds val$bounds;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillRegionAtBounds(val$region, val$x, val$y, val$bounds, val$flags);
    }
}
