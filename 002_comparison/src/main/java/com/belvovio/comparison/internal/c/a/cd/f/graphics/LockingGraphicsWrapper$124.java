/*
 * Operation that forwards the stored content, style, text, float x and y, and format to
 * drawTextXYFormat on the wrapper's target, in declared order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$124 implements LockingGraphicsWrapper.Operation {
    String val$content;
    TextStyle val$style;
    Text val$text;
    float val$x;
    float val$y;
    TextFormat val$format;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextXYFormat(val$content, val$style, val$text, val$x, val$y, val$format);
    }
}
