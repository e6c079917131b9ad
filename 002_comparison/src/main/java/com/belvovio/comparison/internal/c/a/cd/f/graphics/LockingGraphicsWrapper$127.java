/*
 * Operation that forwards the stored text and pens array to drawTextPens on the wrapper's target.
 * val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$127 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    Pen[] val$pens;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextPens(val$text, val$pens);
    }
}
