/*
 * Operation that passes the stored text and the int x, y, width and height, in that order, to
 * drawTextRectInts2 on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$78 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextRectInts2(val$text, val$x, val$y, val$width, val$height);
    }
}
