/*
 * Operation that forwards the stored path, pens array, float width and int flags to
 * drawPolylinePenScaled on the wrapper's target, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$13 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen[] val$pens;
    float val$width;
    int val$flags;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPolylinePenScaled(val$path, val$pens, val$width, val$flags);
    }
}
