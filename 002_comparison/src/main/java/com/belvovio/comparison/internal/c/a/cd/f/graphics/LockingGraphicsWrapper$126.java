/*
 * Operation that forwards the stored text and points array to clipTextPoints on the wrapper's
 * target. val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$126 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Point[] val$points;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipTextPoints(val$text, val$points);
    }
}
