/*
 * Operation that passes the stored path and the eight floats m11, m12, m13, m21, m22, m23, m31 and
 * m32, in that order, to drawPathMatrix on the wrapper's target. val$wrapper must be set before
 * run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

class LockingGraphicsWrapper$125 implements LockingGraphicsWrapper.Operation {
    Path val$path;
    float val$m11;
    float val$m12;
    float val$m13;
    float val$m21;
    float val$m22;
    float val$m23;
    float val$m31;
    float val$m32;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawPathMatrix(val$path, val$m11, val$m12, val$m13, val$m21, val$m22, val$m23, val$m31, val$m32);
    }
}
