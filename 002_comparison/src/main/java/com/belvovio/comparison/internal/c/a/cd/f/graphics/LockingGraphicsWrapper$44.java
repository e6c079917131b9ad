/*
 * Operation that forwards the stored path and the two pens, pen1 then pen2, to drawPathPenPair on
 * the wrapper's target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$44 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    Pen val$pen1;
    Pen val$pen2;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPathPenPair(val$path, val$pen1, val$pen2);
    }
}
