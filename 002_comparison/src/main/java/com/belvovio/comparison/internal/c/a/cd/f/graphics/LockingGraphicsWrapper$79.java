/*
 * Operation that forwards the stored path, paint and float x and y to clipPathPaint on the
 * wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$79 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Paint val$paint;
    float val$x;
    float val$y;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipPathPaint(val$path, val$paint, val$x, val$y);
    }
}
