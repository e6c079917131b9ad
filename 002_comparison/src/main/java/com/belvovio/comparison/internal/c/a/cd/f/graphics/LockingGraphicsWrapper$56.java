/*
 * Operation that passes the stored text and the six ints x1, y1, x2, y2, x3 and y3, in that order,
 * to drawTextRectInts on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$56 implements LockingGraphicsWrapper.Operation {
    Text val$text;
    int val$x1;
    int val$y1;
    int val$x2;
    int val$y2;
    int val$x3;
    int val$y3;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawTextRectInts(val$text, val$x1, val$y1, val$x2, val$y2, val$x3, val$y3);
    }
}
