/*
 * Operation that forwards the stored deadline and the int x and y to setDeadlineRange on the
 * wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$82 implements LockingGraphicsWrapper.Operation {
    Deadline val$deadline;
    int val$x;
    int val$y;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.setDeadlineRange(val$deadline, val$x, val$y);
    }
}
