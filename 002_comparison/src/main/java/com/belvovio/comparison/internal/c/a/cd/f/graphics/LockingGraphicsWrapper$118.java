/*
 * Operation that forwards the stored path and paints array to fillPathPaints on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$118 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Paint[] val$paints;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillPathPaints(val$path, val$paints);
    }
}
