/*
 * Operation that passes the stored path and the int x, y, width and height, in that order, to
 * drawRectPath on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$25 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRectPath(val$path, val$x, val$y, val$width, val$height);
    }
}
