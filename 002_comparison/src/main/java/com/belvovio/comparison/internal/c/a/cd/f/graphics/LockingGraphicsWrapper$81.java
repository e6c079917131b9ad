/*
 * Operation that forwards the stored deadline and paint to drawDeadline on the wrapper's target.
 * val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$81 implements LockingGraphicsWrapper.Operation {
    Deadline val$deadline;
    Paint val$paint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawDeadline(val$deadline, val$paint);
    }
}
