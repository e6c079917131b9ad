/*
 * Operation that passes the stored text and the float x, y, width and height, in that order, to
 * drawTextRectFloat on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$77 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    float val$x;
    float val$y;
    float val$width;
    float val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextRectFloat(val$text, val$x, val$y, val$width, val$height);
    }
}
