/*
 * Operation that forwards the stored text, points array and int index to clipTextPointsAt on the
 * wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$128 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Point[] val$points;
    int val$index;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipTextPointsAt(val$text, val$points, val$index);
    }
}
