/*
 * Operation that, when run, calls fillMaskPoint on the wrapper's target with the stored mask,
 * point, bounds, flags and callback, in that order. val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$5 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Point val$point;
    Bounds val$bounds;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillMaskPoint(val$mask, val$point, val$bounds, val$flags, val$callback);
    }
}
