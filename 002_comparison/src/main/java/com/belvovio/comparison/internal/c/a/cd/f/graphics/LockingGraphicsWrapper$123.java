/*
 * Operation that forwards the stored string content, style, text and float x and y to drawTextXY
 * on the wrapper's target, in that order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$123 implements LockingGraphicsWrapper.Operation {
    String val$content;
    TextStyle val$style;
    Text val$text;
    float val$x;
    float val$y;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextXY(val$content, val$style, val$text, val$x, val$y);
    }
}
