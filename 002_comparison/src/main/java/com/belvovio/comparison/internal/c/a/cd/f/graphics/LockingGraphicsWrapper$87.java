/*
 * Operation that forwards the stored region and pens array to drawRegionPens on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$87 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Pen[] val$pens;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPens(val$region, val$pens);
    }
}
