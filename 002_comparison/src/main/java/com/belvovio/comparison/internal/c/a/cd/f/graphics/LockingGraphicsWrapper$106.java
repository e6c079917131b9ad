/*
 * Operation that forwards the stored text and paint to clipTextPaint on the wrapper's target.
 * val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$106 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Paint val$paint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipTextPaint(val$text, val$paint);
    }
}
