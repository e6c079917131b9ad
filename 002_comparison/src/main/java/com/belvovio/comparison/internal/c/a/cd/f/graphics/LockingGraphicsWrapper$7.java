/*
 * Operation that, when run, calls fillMaskPoints on the wrapper's target with the stored mask,
 * points array, bounds, flags and callback, in that order. val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$7 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Point[] val$points;
    Bounds val$bounds;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillMaskPoints(val$mask, val$points, val$bounds, val$flags, val$callback);
    }
}
