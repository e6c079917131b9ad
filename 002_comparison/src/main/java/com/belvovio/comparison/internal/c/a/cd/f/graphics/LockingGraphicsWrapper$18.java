/*
 * Operation that forwards the stored path, pens array and float width to drawPolylinePenWidth on
 * the wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$18 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen[] val$pens;
    float val$width;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPolylinePenWidth(val$path, val$pens, val$width);
    }
}
