/*
 * Operation that passes the stored path and the six ints x1, y1, x2, y2, x3 and y3, in that order,
 * to drawPathRectInts on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$76 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    int val$x1;
    int val$y1;
    int val$x2;
    int val$y2;
    int val$x3;
    int val$y3;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPathRectInts(val$path, val$x1, val$y1, val$x2, val$y2, val$x3, val$y3);
    }
}
