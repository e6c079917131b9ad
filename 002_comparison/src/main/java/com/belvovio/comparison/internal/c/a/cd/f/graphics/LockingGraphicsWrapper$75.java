/*
 * Operation that forwards the stored region, paint, the float x, y, width and height, and flags,
 * in that order, to drawRegionPaintRectFloat on the wrapper's target. val$wrapper must be set
 * before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$75 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Paint val$paint;
    float val$x;
    float val$y;
    float val$width;
    float val$height;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPaintRectFloat(val$region, val$paint, val$x, val$y, val$width, val$height, val$flags);
    }
}
