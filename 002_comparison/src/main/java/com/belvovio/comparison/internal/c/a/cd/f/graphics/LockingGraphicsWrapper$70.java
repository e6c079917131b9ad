/*
 * Operation that calls reset on the wrapper's target. Its only field, val$wrapper, must be set
 * before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$70 implements LockingGraphicsWrapper.Operation {
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.reset();
    }
}
