/*
 * Operation that forwards the stored region and pen to clipRegionPen on the wrapper's target.
 * val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$38 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Pen val$pen;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipRegionPen(val$region, val$pen);
    }
}
