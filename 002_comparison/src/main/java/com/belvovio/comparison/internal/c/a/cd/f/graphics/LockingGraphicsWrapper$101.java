/*
 * Operation that passes the stored region and the four floats x, y, width and height, in that
 * order, to drawRegionRectFloat on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$101 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    float val$x;
    float val$y;
    float val$width;
    float val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionRectFloat(val$region, val$x, val$y, val$width, val$height);
    }
}
