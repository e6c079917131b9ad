/*
 * Operation that passes the stored path and the float x, y, width and height, in that order, to
 * drawRectFloatPath on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$51 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    float val$x;
    float val$y;
    float val$width;
    float val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRectFloatPath(val$path, val$x, val$y, val$width, val$height);
    }
}
