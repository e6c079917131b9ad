/*
 * Operation that, when run, calls fillMask on the wrapper's target with the stored mask, bounds
 * and callback. All four fields must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$3 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Bounds val$bounds;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillMask(val$mask, val$bounds, val$callback);
    }
}
