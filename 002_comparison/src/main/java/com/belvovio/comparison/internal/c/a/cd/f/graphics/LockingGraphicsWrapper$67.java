/*
 * Operation that forwards the stored text and paints array to fillTextPaints on the wrapper's
 * target. val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$67 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Paint[] val$paints;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillTextPaints(val$text, val$paints);
    }
}
