/*
 * Operation that forwards the stored text, pens array and index to drawTextPensAt on the wrapper's
 * target. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$129 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Pen[] val$pens;
    int val$index;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextPensAt(val$text, val$pens, val$index);
    }
}
