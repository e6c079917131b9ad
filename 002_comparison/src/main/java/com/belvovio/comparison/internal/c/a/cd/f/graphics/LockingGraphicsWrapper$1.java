/*
 * Operation that, when run, calls drawMaskPoint on the wrapper's target with the stored mask,
 * point and callback. All four fields must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$1 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Point val$point;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPoint(val$mask, val$point, val$callback);
    }
}
