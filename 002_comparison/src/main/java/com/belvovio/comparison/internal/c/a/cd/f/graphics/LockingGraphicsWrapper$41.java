/*
 * Operation that passes the stored region and the int x, y, width and height, in that order, to
 * clipRegionRect on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$41 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipRegionRect(val$region, val$x, val$y, val$width, val$height);
    }
}
