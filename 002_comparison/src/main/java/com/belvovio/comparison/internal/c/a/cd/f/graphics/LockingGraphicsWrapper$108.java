/*
 * Operation that passes the stored path and the six floats x1, y1, x2, y2, x3 and y3, in that
 * order, to clipPathSegments on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$108 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    float val$x1;
    float val$y1;
    float val$x2;
    float val$y2;
    float val$x3;
    float val$y3;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipPathSegments(val$path, val$x1, val$y1, val$x2, val$y2, val$x3, val$y3);
    }
}
