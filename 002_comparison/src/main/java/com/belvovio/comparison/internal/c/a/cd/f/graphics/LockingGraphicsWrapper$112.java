/*
 * Operation that forwards the stored path and bounds to clipPathBounds on the wrapper's target.
 * val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$112 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Bounds val$bounds;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipPathBounds(val$path, val$bounds);
    }
}
