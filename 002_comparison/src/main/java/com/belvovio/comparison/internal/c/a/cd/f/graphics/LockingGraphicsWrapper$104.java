/*
 * Operation that forwards the stored region, paint, the int rectangle x, y, width and height, and
 * flags to drawRegionPaintBox on the wrapper's target, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$104 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Paint val$paint;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPaintBox(val$region, val$paint, val$x, val$y, val$width, val$height, val$flags);
    }
}
