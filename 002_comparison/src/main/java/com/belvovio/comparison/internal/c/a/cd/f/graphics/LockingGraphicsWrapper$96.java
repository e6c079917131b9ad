/*
 * Operation that forwards the stored region, pens array, paint and flags to drawRegionPensPaint on
 * the wrapper's target, in that order. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$96 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Pen[] val$pens;
    Paint val$paint;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPensPaint(val$region, val$pens, val$paint, val$flags);
    }
}
