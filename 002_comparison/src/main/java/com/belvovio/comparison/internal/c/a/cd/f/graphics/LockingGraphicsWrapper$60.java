/*
 * Operation that forwards the stored text, pens array and int index to clipTextPensIndex on the
 * wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$60 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Pen[] val$pens;
    int val$index;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.clipTextPensIndex(val$text, val$pens, val$index);
    }
}
