/*
 * Operation that, when run, calls fillMaskGradient on the wrapper's target with the stored mask,
 * bounds1, bounds2, flags and callback, in that order. The two bounds keep their order.
 * val$wrapper must be non-null when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$9 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Bounds val$bounds1;
    Bounds val$bounds2;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillMaskGradient(val$mask, val$bounds1, val$bounds2, val$flags, val$callback);
    }
}
