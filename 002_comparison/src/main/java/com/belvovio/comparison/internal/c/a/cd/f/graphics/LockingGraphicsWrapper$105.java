/*
 * Operation that forwards the stored text, pens array, index and offset to drawTextPenAlong on the
 * wrapper's target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$105 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Pen[] val$pens;
    int val$index;
    float val$offset;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextPenAlong(val$text, val$pens, val$index, val$offset);
    }
}
