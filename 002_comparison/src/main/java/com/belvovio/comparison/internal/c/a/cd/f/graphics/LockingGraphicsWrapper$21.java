/*
 * Operation that forwards the stored path, pens array, int start and count, and float width to
 * drawPolylinePenRange on the wrapper's target, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$21 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen[] val$pens;
    int val$start;
    int val$count;
    float val$width;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPolylinePenRange(val$path, val$pens, val$start, val$count, val$width);
    }
}
