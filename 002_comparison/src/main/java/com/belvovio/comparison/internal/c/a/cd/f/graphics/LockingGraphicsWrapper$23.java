/*
 * Operation that forwards the stored path and paint to clipPathPen on the wrapper's target.
 * val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$23 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Paint val$paint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipPathPen(val$path, val$paint);
    }
}
