/*
 * Operation that forwards the stored path and the four separate pens, pen1 to pen4 in order, to
 * drawPathPens4 on the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$114 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen val$pen1;
    Pen val$pen2;
    Pen val$pen3;
    Pen val$pen4;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPathPens4(val$path, val$pen1, val$pen2, val$pen3, val$pen4);
    }
}
